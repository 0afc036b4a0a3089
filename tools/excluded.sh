#!/usr/bin/env bash
# excluded.sh [list] [build-dir]
# Rebuilds the list of files left out of the build: starts from none (KEEP=1: from the list as it is),
# compiles, leaves out every file with an error, and repeats until the rest compiles.
set -uo pipefail
cd "$(dirname "$0")/.."
list=$(realpath -m "${1:-build-excluded.txt}"); dir=$(realpath -m "${2:-target}")
log=$dir/excluded.log
[ "${KEEP:-}" = 1 ] && touch "$list" || : > "$list"; mkdir -p "$dir"
for i in $(seq 1 60); do
  if mvn -o -q -B compile -Dtjb.excluded="$list" -Dtjb.build="$dir" > "$log" 2>&1; then
    echo "compiles; $(wc -l < "$list") files left out"; exit 0
  fi
  new=$(grep -E '^\[ERROR\] /' "$log" | sed -nE 's#^\[ERROR\] (/[^:]*\.(kt|java)).*#\1#p' \
    | sed -E "s#^$dir/src/##; s#^$dir/stubs/#stubs/#; s#^$PWD/src/main/java/##; s#^$PWD/stubs/#stubs/#" | grep -v '^/' | sort -u)
  if [ -z "$new" ]; then echo "errors in no source file: see $log"; exit 1; fi
  { cat "$list"; echo "$new"; } | sort -u > "$list.tmp"; mv "$list.tmp" "$list"
  echo "round $i: $(wc -l < "$list") left out"
done
exit 1
