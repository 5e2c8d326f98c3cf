@echo off
rem Commits the project root folder to its git repository.
cd /d "%~dp0..\root"
git add -A
git commit -m "root commit"
