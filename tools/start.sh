#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, with the API stand-in (stubs/ApiStandIn.java)
# on loopback, and prints what each React Native module call gave and what the stand-in received.
# Usage: bash tools/start.sh [the key the stand-in accepts; by default the app's own]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${STAND_IN_PORT:-8765}
app_key=$(sed -n 's:.*name="garsatia_api_key"[^>]*>\([^<]*\)<.*:\1:p' src/main/res/values/config.xml)
java stubs/ApiStandIn.java "$port" "${1:-$app_key}" &
stand_in=$!
trap 'kill $stand_in' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -DstandIn.baseUrl="http://127.0.0.1:$port/v2/"
