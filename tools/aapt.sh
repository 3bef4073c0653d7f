#!/usr/bin/env bash
# Android resources and AARs for a Maven build, with no Android SDK:
#  - unpacks every AAR that Maven resolved (lists written by maven-dependency-plugin:build-classpath)
#  - puts their classes.jar (and libs/*.jar) contents on the class path: main AARs into target/classes,
#    test-only AARs (androidx.test:monitor, ...) into target/test-classes
#  - links the app's res/ with every AAR's res/ using aapt1 (Debian's aapt, Android 10) against
#    Debian's API-29 framework-res.apk, writing R.java for the app package and every library package
#    and target/resources.ap_ (resources.arsc + binary manifest + compiled res/)
#  - tells Robolectric where they are: target/test-classes/com/android/tools/test_config.properties
# Needs: apt-get install -y aapt android-framework-res unzip   (unzip optional: falls back to the JDK's jar)
set -euo pipefail
base=$(cd "${1:-$(dirname "$0")/..}" && pwd)
t=${2:-$base/target}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip ZIP DIR [members...]
if command -v unzip >/dev/null; then
  xzip() { local z=$1 d=$2; shift 2; unzip -qo "$z" "$@" -d "$d" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; }
else
  xzip() { local z=$1 d=$2; shift 2; mkdir -p "$d"; (cd "$d" && jar xf "$z" "$@"); }
fi

aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t main < <(aars "$t/aar/main.txt")
mapfile -t all  < <(aars "$t/aar/all.txt")

declare -A seen=() ismain=()
for a in "${main[@]}"; do ismain[$a]=1; done
mkdir -p "$t/classes" "$t/test-classes"
for a in "${all[@]}"; do
  n=$(basename "$a" .aar)
  [ -z "${seen[$n]:-}" ] || { echo "two AARs named $n" >&2; exit 1; }
  seen[$n]=1
  d=$t/aar/$n
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; xzip "$a" "$d"
    # AARs are built for aapt2; rewrite the forms that aapt1 rejects:
    #   values: <id name="x"/>                       -> <item type="id" name="x"/>
    #   values: <attr format="f" name="android:x"/>  -> <attr name="android:x"/>  (in a styleable)
    #   other xml: "@id/x" used before its "@+id/x"  -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  out=$t/test-classes; [ -n "${ismain[$a]:-}" ] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && xzip "$j" "$out"; done
done

res=(-S "$base/src/main/res")   # aapt1: the first -S wins, so the app's own res/ goes first
pkgs=()
for a in "${main[@]}"; do        # dependency order: a library before the ones it depends on
  d=$t/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then     # the library has an R class
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cfg=$t/test-classes/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$manifest"
  echo "android_resource_apk=$t/resources.ap_"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$cfg/test_config.properties"
