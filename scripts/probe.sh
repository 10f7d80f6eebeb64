#!/usr/bin/env bash
# Whole-tree compile probe: runs aapt on the current src/main/res, javac-compiles src/main/java plus every stubs/*/
# folder (not stubs/server) in a temp dir, and prints the error count per folder. Safe to run concurrently: it writes
# only to a temp dir and to LOG.
#
# usage: scripts/probe.sh [LOG|-] [PREFIX ...]
#   LOG     full javac (and aapt) log; default target/probe.log ("-" for the default)
#   PREFIX  print only folders whose name starts with one of these (e.g. D/Tahta app/ stubs/realm); the whole tree is
#           compiled in any case.
# Needs one `mvn -q test-compile` (or `bash .ci/run`) beforehand: it reads target/mvn-classpath.txt and target/aar/.
set -uo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
LOG="${1:--}"; [ "$LOG" = "-" ] && LOG="$ROOT/target/probe.log"
shift || true
case "$LOG" in /*) ;; *) LOG="$PWD/$LOG" ;; esac
PREFIXES=("$@")
cd "$ROOT"
[ -f target/mvn-classpath.txt ] && [ -d target/aar/classes-main ] || {
  echo "probe: run 'mvn -q test-compile' once first (needs target/mvn-classpath.txt, target/aar)" >&2; exit 2; }

TMP="$(mktemp -d /tmp/probe.XXXXXX)"
trap 'rm -rf "$TMP"' EXIT
mkdir -p "$(dirname "$LOG")"

# (a) aapt on the current resources
: > "$TMP/aapt.log"
if bash scripts/aapt-run.sh "$TMP/gen" src/main/AndroidManifest.xml > "$TMP/aapt.log" 2>&1; then
  RDIR="$TMP/gen/r"; AAPT_ERR=0
else
  AAPT_ERR=$(grep -c 'error' "$TMP/aapt.log" || true)
  RDIR="$ROOT/target/generated-sources/r"
  echo "probe: AAPT FAILED ($AAPT_ERR error lines, see the top of $LOG); compiling against the last built R in target/"
  grep -E 'error' "$TMP/aapt.log" | head -15
fi

# (b) javac over the whole tree
{ find "$ROOT/src/main/java" -name '*.java'
  for d in "$ROOT"/stubs/*/; do [ "$(basename "$d")" = "server" ] && continue; find "$d" -name '*.java'; done
  find "$RDIR" -name '*.java'
} > "$TMP/files.txt"
CP="$(cat target/mvn-classpath.txt):$ROOT/target/aar/classes-main"
# run in the temp dir: a javac crash leaves its javac.*.args file there, not in the tree
( cd "$TMP" && javac -J-Xmx6g -d "$TMP/classes" -classpath "$CP" -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 \
  -Xmaxwarns 0 -XDshould-stop.ifError=FLOW -implicit:none --release 17 @"$TMP/files.txt" > "$TMP/javac.log" 2>&1 )
if grep -q 'An exception has occurred in the compiler' "$TMP/javac.log"; then
  echo "probe: JAVAC CRASHED (a file half-written by someone? run again); counts below are incomplete. See $LOG"
fi
{ echo "== aapt"; cat "$TMP/aapt.log"; echo "== javac"; cat "$TMP/javac.log"; } > "$LOG"

# (c) error count per folder
python3 - "$TMP/javac.log" "$TMP/files.txt" "$AAPT_ERR" "${PREFIXES[@]}" <<'PY'
import re, sys
log, files, aapt_err, prefixes = sys.argv[1], sys.argv[2], int(sys.argv[3]), sys.argv[4:]
def key(p):
    p = p.replace('\\', '/')
    m = re.search(r'(?:^|/)src/main/java/(.*)$', p)
    if not m:
        m = re.search(r'(?:^|/)(stubs/[^/]+)/', p)
        return m.group(1) if m else 'other'
    r = m.group(1).split('/')
    if r[:4] == ['com', 'miralix', 'android', 'divvydrive']:
        return 'D/' + (r[4] if len(r) > 5 else '(top)')
    if r[:4] == ['com', 'valranix', 'appconnect', 'sdk']:
        return 'com/valranix/sdk/' + (r[4] if len(r) > 5 else '(top)')
    if r[:3] == ['com', 'google', 'zxing']:
        return 'com/google/zxing'
    return '/'.join(r[:2]) if len(r) > 2 else r[0] + '/(top)'
nfiles, errs, efiles = {}, {}, {}
for f in open(files):
    k = key(f.strip())
    if k == 'other':
        continue
    nfiles[k] = nfiles.get(k, 0) + 1
total = 0
for line in open(log, errors='replace'):
    m = re.match(r'^(.*?\.java):\d+: error:', line)
    if m:
        k = key(m.group(1)); total += 1
        errs[k] = errs.get(k, 0) + 1
        efiles.setdefault(k, set()).add(m.group(1))
rows = sorted(nfiles, key=lambda k: (-errs.get(k, 0), k))
if prefixes:
    rows = [k for k in rows if any(k.startswith(p) for p in prefixes)]
print('%-42s %7s %12s %6s' % ('folder', 'errors', 'files w/err', 'files'))
for k in rows:
    print('%-42s %7d %12d %6d' % (k, errs.get(k, 0), len(efiles.get(k, ())), nfiles[k]))
clean = sum(1 for k in nfiles if not errs.get(k))
print('TOTAL javac errors: %d in %d files (%d of %d folders clean); aapt errors: %d'
      % (total, sum(len(v) for v in efiles.values()), clean, len(nfiles), aapt_err))
PY
echo "full log: $LOG"
