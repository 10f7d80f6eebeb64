#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) on https://127.0.0.1:<port>/ (default 8443, the port
# in the app's R.string.domain). Usage: bash stubs/server/run.sh [port]
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$here/../.." && pwd)"
out="$root/target/server-classes"
mkdir -p "$out"
javac -d "$out" --release 17 $(find "$here/src" -name '*.java')
exec java -Dstandin.dir="$here" -cp "$out" standin.StandInServer "$@"
