#!/usr/bin/env bash
# Runs aapt over src/main/res plus the unpacked AARs' res (made by the Maven build in target/aar).
# usage: scripts/aapt-run.sh OUT_DIR MANIFEST [APK_FILE]
#   writes OUT_DIR/r/<package>/R.java (app R + com.valranix.appconnect.sdk.R) and OUT_DIR/sym/R.txt; APK_FILE: resource apk
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"; MANIFEST="$2"; APK="${3:-}"
AAR="$ROOT/target/aar"
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$AAR/resdirs-main.txt" ] || { echo "aapt-run: $AAR/resdirs-main.txt missing: run 'mvn -q test-compile' once first" >&2; exit 2; }
mkdir -p "$OUT/r" "$OUT/sym"
args=(package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FW" -J "$OUT/r" --output-text-symbols "$OUT/sym")
RES="${APP_RES:-$ROOT/src/main/res}"
# a build's own values (RES_OVERLAY, e.g. src/dk/res for the Maven profile dk) come first: the first -S wins
[ -n "${RES_OVERLAY:-}" ] && args+=(-S "$RES_OVERLAY")
[ -d "$RES" ] && args+=(-S "$RES")
while read -r d; do [ -n "$d" ] && args+=(-S "$d"); done < "$AAR/resdirs-main.txt"
# assets: the libraries' (e.g. the icon font) merged with the app's (the app's win)
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for f in "$AAR"/main/*.aar; do unzip -qo "$f" 'assets/*' -d "$OUT" >/dev/null 2>&1 || true; done
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets/." "$OUT/assets/"
args+=(-A "$OUT/assets")
[ -n "$APK" ] && args+=(-F "$APK")
aapt "${args[@]}"
python3 "$ROOT/scripts/aar_tool.py" copyr "$OUT/r/com/miralix/android/divvydrive/R.java" com.valranix.appconnect.sdk "$OUT/r"
