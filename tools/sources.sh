#!/usr/bin/env bash
# sources.sh <basedir> <target-dir> [excluded-list]
# Links every source file under src/main/java into <target>/src and under stubs/ into <target>/stubs, except
# the ones listed in build-excluded.txt (files that do not compile yet; the list shrinks as the missing parts
# come in; stubs are listed as stubs/<path>).
set -euo pipefail
base=$1; t=$2; excl=${3:-$1/build-excluded.txt}
[ -f "$excl" ] || : > "$excl"
link() { # <source root> <out dir> <list prefix>
  local root=$1 out=$2 prefix=$3 f
  rm -rf "$out"; mkdir -p "$out"
  [ -d "$root" ] || return 0
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) | while read -r f; do
    if grep -qxF "$prefix$f" "$excl"; then continue; fi
    mkdir -p "$out/$(dirname "$f")"
    ln -s "$root/$f" "$out/$f"
  done
}
link "$base/src/main/java" "$t/src" ""
link "$base/stubs" "$t/stubs" "stubs/"
