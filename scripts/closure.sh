#!/usr/bin/env bash
# Finds the largest set of source files (src/main/java + stubs/*/, not stubs/server) that compiles on its own: compiles
# the set without a source path, drops every file with an error, and repeats until no error is left. What is left is
# closed under references, so it can go into the CI compile set (pom.xml, maven-compiler-plugin <includes>).
# Prints the set as <include> lines (whole folders as dir/*.java). Writes only to a temp dir.
# usage: scripts/closure.sh [OUT_FILE|pom]   (default: print to stdout; pom: rewrite the block between
#        "BEGIN CI SET" and "END CI SET" in pom.xml and print what was added/removed). Needs one `mvn -q test-compile` first.
set -uo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
OUT="${1:-/dev/stdout}"; POM=0
[ "$OUT" = "pom" ] || [ "$OUT" = "--pom" ] && { POM=1; OUT="$(mktemp /tmp/closure-inc.XXXXXX)"; }
cd "$ROOT"
TMP="$(mktemp -d /tmp/closure.XXXXXX)"
trap 'rm -rf "$TMP"' EXIT
if bash scripts/aapt-run.sh "$TMP/gen" src/main/AndroidManifest.xml > "$TMP/aapt.log" 2>&1; then RDIR="$TMP/gen/r"
else echo "closure: aapt failed, using target/generated-sources/r" >&2; RDIR="$ROOT/target/generated-sources/r"; fi
{ find "$ROOT/src/main/java" -name '*.java'
  for d in "$ROOT"/stubs/*/; do [ "$(basename "$d")" = "server" ] && continue; find "$d" -name '*.java'; done
} | sort > "$TMP/set.txt"
CP="$(cat target/mvn-classpath.txt):$ROOT/target/aar/classes-main"
i=0
while :; do
  i=$((i+1))
  { cat "$TMP/set.txt"; find "$RDIR" -name '*.java'; } > "$TMP/args.txt"
  rm -rf "$TMP/c"; mkdir -p "$TMP/c"
  ( cd "$TMP" && javac -J-Xmx6g -d "$TMP/c" -classpath "$CP" -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 \
    -XDshould-stop.ifError=FLOW -implicit:none --release 17 @"$TMP/args.txt" > "$TMP/javac.log" 2>&1 )
  if grep -q 'An exception has occurred in the compiler' "$TMP/javac.log"; then echo "closure: javac crashed, run again" >&2; exit 1; fi
  grep -oE '^[^ :]+\.java(:[0-9]+)?: error' "$TMP/javac.log" | sed -E 's/(:[0-9]+)?: error$//' | sort -u > "$TMP/bad.txt"
  nbad=$(wc -l < "$TMP/bad.txt")
  echo "closure: pass $i: $(wc -l < "$TMP/set.txt") files, $nbad with errors" >&2
  if [ "$nbad" -eq 0 ]; then
    if grep -q 'error' "$TMP/javac.log"; then echo "closure: errors not tied to a file:" >&2; head "$TMP/javac.log" >&2; exit 1; fi
    break
  fi
  comm -23 "$TMP/set.txt" "$TMP/bad.txt" > "$TMP/set2.txt"; mv "$TMP/set2.txt" "$TMP/set.txt"
done
python3 - "$TMP/set.txt" > "$OUT" <<'PY'
import os, sys, collections
files = [l.strip() for l in open(sys.argv[1]) if l.strip()]
def rel(p):
    return p.split('/src/main/java/', 1)[1]
byDir = collections.defaultdict(set)
for f in files:
    byDir[os.path.dirname(f)].add(f)
out = []
for d in sorted(byDir):
    allf = {os.path.join(d, x) for x in os.listdir(d) if x.endswith('.java')}
    if '/src/main/java/' not in d + '/':
        continue  # stand-ins: compiled when referenced (source path)
    if byDir[d] == allf and len(allf) > 1:
        out.append(rel(d + '/*.java'))
    else:
        out.extend(rel(f) for f in sorted(byDir[d]))
for o in out:
    print('            <include>%s</include>' % o)
PY
echo "closure: $(wc -l < "$TMP/set.txt") files compile on their own" >&2
if [ "$POM" = 1 ]; then
  python3 - "$OUT" "$ROOT/pom.xml" <<'PY'
import sys, re
inc = open(sys.argv[1]).read().rstrip('\n')
p = sys.argv[2]; s = open(p).read()
m = re.search(r'(<!-- BEGIN CI SET[^>]*-->\n)(.*?)(\n\s*<!-- END CI SET -->)', s, re.S)
old = set(re.findall(r'<include>([^<]+)</include>', m.group(2))); new = set(re.findall(r'<include>([^<]+)</include>', inc))
s = s[:m.start(2)] + inc + s[m.end(2):]
open(p, 'w').write(s)
print('pom.xml CI set: %d entries (+%d, -%d)' % (len(new), len(new - old), len(old - new)))
for x in sorted(old - new): print('  removed: ' + x)
PY
  rm -f "$OUT"
fi
