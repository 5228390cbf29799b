#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin:copy-dependencies
# copied the .aar files into target/aar-files/{main,test}/.
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test)
#  2. aapt: R.java for the app + every library package, resources.ap_ for Robolectric
#  3. test TLS keystore/truststore + hosts file
set -euo pipefail
BASE=$1
OUT=$2
APP_PKG=com.main.opticvyu
FW=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 0. unpack the AARs copied by maven-dependency-plugin:copy-dependencies ----
for scope in main test; do
  rm -rf "$OUT/aars/$scope"; mkdir -p "$OUT/aars/$scope"
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$OUT/aars/$scope/$n"; unzip -qo "$f" -d "$OUT/aars/$scope/$n"
  done
done

# ---- 1. classes -----------------------------------------------------------
extract_classes() { # $1 = aar root, $2 = dest
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  done
  return 0
}
extract_classes "$OUT/aars/main" "$OUT/classes"
[ -d "$OUT/aars/test" ] && extract_classes "$OUT/aars/test" "$OUT/test-classes"

# ---- 2. resources ----------------------------------------------------------
# AARs are built by aapt2; make their merged values digestible for aapt (v1):
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> -> <attr name="android:x"/> (v1: "already defined")
find "$OUT"/aars/main/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
#  - forward references "@id/x" in layouts etc. -> "@+id/x" (v1 needs the id to exist already)
find "$OUT"/aars/main/*/res -name '*.xml' ! -path '*/values*' -print0 2>/dev/null | xargs -0 -r sed -i \
  -e 's#"@id/#"@+id/#g'
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/merged-assets"
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets") && cp -r "$BASE/src/main/assets/." "$OUT/merged-assets/"

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

# ---- 3. test TLS material + hosts file (the stand-ins of stubs/ answer every host on this machine) ----
HOSTS="api.camera-portal.example api.cam-portal.example api.sitecam.example api.lensview.example api.camera-service.example api.timelapse.example live.sitecam.example ptz.sitecam.example"
KS="$OUT/test-keystore.p12"; TS="$OUT/test-truststore.p12"
if [ ! -f "$KS" ]; then
  SAN=$(printf 'dns:%s,' $HOSTS)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.sitecam.example" \
    -ext "SAN=${SAN}dns:localhost,ip:127.0.0.1" -keystore "$KS" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias server -keystore "$KS" -storepass changeit -file "$OUT/test-server.crt" 2>/dev/null
  rm -f "$TS"
  keytool -importcert -noprompt -alias server -file "$OUT/test-server.crt" -keystore "$TS" -storetype PKCS12 -storepass changeit 2>/dev/null
fi
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$OUT/test-hosts"
