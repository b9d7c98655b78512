#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources):  android-res.sh BASEDIR TARGETDIR
# Input: TARGETDIR/aar/main.txt and TARGETDIR/aar/test.txt, ':'-separated AAR paths
#        written by dependency:build-classpath (Maven's class-path order).
#  - unpacks each AAR to TARGETDIR/aar/x/NN-name/
#  - compile/runtime AARs: classes.jar + libs/*.jar -> TARGETDIR/classes,
#    res/ -> aapt -S (overlays after src/main/res), assets/ -> aapt -A,
#    manifest package -> aapt --extra-packages
#  - test-scope AARs: classes.jar + libs/*.jar -> TARGETDIR/test-classes
#  - aapt: R.java (app + AAR packages) -> TARGETDIR/generated-sources/r,
#          compiled resources -> TARGETDIR/resources.ap_
#  - Robolectric's com/android/tools/test_config.properties -> TARGETDIR/test-classes
set -euo pipefail
BASE=$1
T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "missing $tool (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }
APP_PKG=$(pkg_of "$MANIFEST")

rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
asset_args=()
pkgs=()
if [ -d "$BASE/src/main/res" ]; then res_args+=(-S "$BASE/src/main/res"); fi
if [ -d "$BASE/src/main/assets" ]; then asset_args+=(-A "$BASE/src/main/assets"); fi
n=0
for scope in main test; do
  aars=()
  IFS=: read -r -a aars < "$T/aar/$scope.txt" || true
  for aar in "${aars[@]}"; do
    if [ -z "$aar" ]; then continue; fi
    n=$((n + 1))
    d=$T/aar/x/$(printf %02d $n)-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ $scope = main ]; then out=$T/classes; else out=$T/test-classes; fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'; fi
    done
    # androidx AARs (flexbox's core) lend only their classes and ids: their other res clash with the support library's
    if [ $scope = main ] && ! grep -q 'package="androidx' "$d/AndroidManifest.xml"; then
      if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
      if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then asset_args+=(-A "$d/assets"); fi
      pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
    elif [ $scope = main ] && [ -f "$d/res/values/values.xml" ]; then
      # an androidx AAR's ids: its classes read them from its own R (e.g. ViewCompat, which FlexboxLayout calls)
      mkdir -p "$d/ids/values"
      { echo '<resources>'; grep 'type="id"' "$d/res/values/values.xml" || true; echo '</resources>'; } > "$d/ids/values/ids.xml"
      res_args+=(-S "$d/ids")
      pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
    fi
  done
done

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x -F -e "$APP_PKG" -e '' | sort -u | paste -sd: -) || true
extra_args=()
if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" \
  "${extra_args[@]}" -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
