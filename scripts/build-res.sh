#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs copied to target/aar/{main,all}, runs aapt (R.java, resource apk),
# writes an R class per library package (compiled into target/aar/classes-main), merges the library manifests into the
# app's, and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="${1:-$ROOT/target}"
B="$T/aar"
TOOL="$ROOT/scripts/aar_tool.py"
command -v aapt >/dev/null || { echo "build-res: aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 2; }
python3 "$TOOL" unpack "$B/all" "$B"

# class folders: main AARs, and test-only AARs (cached while the AAR list stays the same)
stamp_main="$(ls "$B/main" | sort | md5sum | cut -c1-32)"
stamp_all="$(ls "$B/all" | sort | md5sum | cut -c1-32)"
if [ "$(cat "$B/classes-main.stamp" 2>/dev/null)" != "$stamp_main" ]; then
  rm -rf "$B/classes-main"; mkdir -p "$B/classes-main"
  for f in "$B"/main/*.aar; do n="$(basename "$f" .aar)"
    for j in "$B/x/$n"/jars/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes-main"; done
  done
  echo "$stamp_main" > "$B/classes-main.stamp"
fi
if [ "$(cat "$B/classes-test.stamp" 2>/dev/null)" != "$stamp_all" ]; then
  rm -rf "$B/classes-test"; mkdir -p "$B/classes-test"
  for f in "$B"/all/*.aar; do n="$(basename "$f" .aar)"
    [ -f "$B/main/$n.aar" ] && continue
    for j in "$B/x/$n"/jars/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes-test"; done
  done
  echo "$stamp_all" > "$B/classes-test.stamp"
fi
: > "$B/resdirs-main.txt.tmp"
for f in "$B"/main/*.aar; do n="$(basename "$f" .aar)"; [ -d "$B/x/$n/res" ] && echo "$B/x/$n/res" >> "$B/resdirs-main.txt.tmp"; done
mv "$B/resdirs-main.txt.tmp" "$B/resdirs-main.txt"

# merged manifest (app + libraries), aapt
mkdir -p "$B/xm"; rm -f "$B"/xm/*
for f in "$B"/main/*.aar; do n="$(basename "$f" .aar)"; [ -f "$B/x/$n/AndroidManifest.xml" ] && ln -s "$B/x/$n" "$B/xm/$n"; done
python3 "$TOOL" merge "$ROOT/src/main/AndroidManifest.xml" "$B/xm" "$B/AndroidManifest.xml"
rm -rf "$B/out"
bash "$ROOT/scripts/aapt-run.sh" "$B/out" "$B/AndroidManifest.xml" "$B/resources.ap_"
mkdir -p "$T/generated-sources"; rm -rf "$T/generated-sources/r.old"
[ -d "$T/generated-sources/r" ] && mv "$T/generated-sources/r" "$T/generated-sources/r.old"
mv "$B/out/r" "$T/generated-sources/r"; rm -rf "$T/generated-sources/r.old"

# library R classes (each library package that has an R.txt), with the app's ids
rm -rf "$B/libr-src"; mkdir -p "$B/libr-src"
python3 "$TOOL" libr "$B/out/sym/R.txt" "$B/libr-src" "$B/xm"
find "$B/libr-src" -name '*.java' > "$B/libr-files.txt"
javac -nowarn -d "$B/classes-main" --release 17 @"$B/libr-files.txt"
# stand-ins that only libraries use (not app code): compiled with the library classes
find "$ROOT/stubs/viewbinding" -name '*.java' > "$B/libstub-files.txt"
javac -nowarn -d "$B/classes-main" --release 17 -classpath "$(cat "$T/mvn-classpath.txt")" @"$B/libstub-files.txt"

# Robolectric binary resources config
mkdir -p "$B/robolectric-config/com/android/tools"
cat > "$B/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.miralix.android.divvydrive
PROPS
