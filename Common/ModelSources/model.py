"""Reads ModelStructure.xml (written by Generate Codes) and lists its components and couplings."""
import sys
import xml.etree.ElementTree as ET


def main(path="ModelStructure.xml"):
    nmodel = ET.parse(path).getroot().find("NModel")
    for component in nmodel.findall("Component"):
        values = {a.get("Name"): a.get("Value") for a in component.findall("Attribute")}
        print("component", component.get("Name"), component.get("Class"), values)
    for coupling in nmodel.findall("Coupling"):
        print("coupling", coupling.get("From") + "." + coupling.get("FromP"),
              "->", coupling.get("To") + "." + coupling.get("ToP"))


if __name__ == "__main__":
    main(*sys.argv[1:])
