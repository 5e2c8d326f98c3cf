@echo off
rem Runs the generated model on its ModelStructure.xml.
cd /d "%~dp0..\GeneratedCodes"
python model.py ModelStructure.xml
