#!/usr/bin/env bash
# Starts the Eclipse IDE workbench with the built plug-in installed (run `mvn verify` first).
# Usage: ./start.sh [workspace]   The workspace (default: workspace/ here) must sit beside Common/;
# Java starts in the workspace folder, so GenerateCodesMenu's ../Common is that same Common/.
set -e
root=$(cd "$(dirname "$0")" && pwd)
plugins=$root/digitaltwin.repository/target/repository/plugins
workspace=$(mkdir -p "${1:-$root/workspace}" && cd "${1:-$root/workspace}" && pwd)
cfg=$(mktemp -d)
bundles=""
for jar in "$plugins"/*.jar; do
	case "${jar##*/}" in
	org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) continue ;;
	org.apache.felix.scr_*|org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) jar="$jar@2:start" ;;
	org.eclipse.core.runtime_*) jar="$jar@4:start" ;;
	esac
	bundles="${bundles:+$bundles,}reference:file:$jar"
done
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\n' "$bundles" > "$cfg/config.ini"
cd "$workspace"
GDK_BACKEND=x11 NO_AT_BRIDGE=1 exec java -jar "$plugins"/org.eclipse.equinox.launcher_*.jar \
	-configuration "file:$cfg/" -data "$workspace" -consoleLog
