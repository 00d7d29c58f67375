#!/usr/bin/env bash
# Starts the bundle as its host platform does: the real Equinox framework with Felix SCR, the
# Eclipse workbench, this bundle and the stubs bundle. Where there is no display:
#   xvfb-run -a ./run.sh
# The data folder is ./dcm-data unless DCM_DATA names another (system property dcm.data).
set -euo pipefail
cd "$(dirname "$0")"
here=$(pwd)
stamp=target/bundles/com.evnevan.stubs.jar
if [ ! -f "$stamp" ] || [ -n "$(find pom.xml src/main stubs -newer "$stamp" -print -quit)" ]; then
  mvn -q -B package -DskipTests
fi
launch=target/launch
rm -rf "$launch"
mkdir -p "$launch/configuration"
bundles=()
for jar in target/lib/*.jar target/bundles/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    batik-*|xmlgraphics-commons-*|xml-apis-ext-*|animal-sniffer-*|org.eclipse.osgi-*) continue ;;
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start=@2:start ;;
    org.eclipse.core.runtime-*|com.evnevan.*) start=@start ;;
    *) start= ;;
  esac
  bundles+=("reference:file:$here/$jar$start")
done
cat > "$launch/configuration/config.ini" <<INI
osgi.bundles=$(IFS=,; echo "${bundles[*]}")
osgi.bundles.defaultStartLevel=4
eclipse.application=com.evnevan.stubs.application
eclipse.ignoreApp=false
osgi.user.area=file:$here/$launch/user/
INI
exec java -Ddcm.data="${DCM_DATA:-$here/dcm-data}" -Dorg.eclipse.swt.internal.SessionManagerDBus.disable=true \
  -cp "target/classes:$(ls target/lib/org.eclipse.osgi-*.jar)" com.evnevan.stubs.Launcher \
  -configuration "file:$here/$launch/configuration/" -data "$here/$launch/instance" -consoleLog -clearPersistedState
