#!/usr/bin/env bash
# The start command: runs the app under Robolectric and plays the actions (one a line) from the file given, or from
# standard input, printing what the window shows after each. DATA=dir keeps the app data folder between runs;
# LOCALE=fr starts it in that locale.
set -e
cd "$(dirname "$0")"
actions="${1:-}"
if [ -z "$actions" ]; then actions=$(mktemp); cat > "$actions"; fi
actions=$(realpath "$actions")
data=""; [ -n "${DATA:-}" ] && data=$(realpath -m "$DATA")
bash .ci/install
mvn -q -B -Dstyle.color=never test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.useFile=false \
  -Dactions="$actions" -Ddata="$data" -Dlocale="${LOCALE:-}" 2>&1 | grep -v -e "Robolectric\] WARN"
