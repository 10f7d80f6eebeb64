#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) on the port of R.string.domain, then the app in Robolectric from
# LauncherActivity (StartApp), logs in with the given user and saves a PNG of each screen under target/start/.
# usage: bash scripts/start.sh [user] [password]      (default: the seeded user demo / Demo.1234)
#        bash scripts/start.sh --dk [user] [password] (the DK build, Maven profile dk; default user 12345678950 / Kasa.1234)
set -euo pipefail
cd "$(dirname "$0")/.."
config=src/main/res/values/config.xml profile="" user=demo password=Demo.1234
if [ "${1:-}" = "--dk" ]; then
  shift
  config=src/dk/res/values/config.xml profile=-Pdk user=12345678950 password=Kasa.1234
fi
# the port of R.string.domain; a domain without one (the DK build's) is https's 443
port="$(sed -n 's/.*name="domain"[^>]*>[^<]*:\([0-9]*\)<.*/\1/p' "$config")"
port="${port:-443}"
mkdir -p target/start
rm -f target/start/*.png
bash stubs/server/run.sh "$port" > target/start/standin.log 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 120); do grep -q 'serving' target/start/standin.log && break; sleep 0.5; done
grep -q 'serving' target/start/standin.log || { cat target/start/standin.log; exit 1; }
mvn -q -B ${MVN_FLAGS:-} $profile test -Dtest=StartApp -Dstart.user="${1:-$user}" -Dstart.password="${2:-$password}"
ls -1 target/start/*.png
