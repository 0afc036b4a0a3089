#!/usr/bin/env bash
# protoc.sh <basedir> <target-dir>
# Compiles src/main/proto/*.proto into <target>/generated-sources/proto with the protoc that Maven copied to
# <target>/protoc/protoc.exe (the classifier of this machine: linux-x86_64 or linux-aarch_64), using the
# well-known types (google/protobuf/*.proto) unpacked from protobuf-java into <target>/protoc/include.
set -euo pipefail
base=$1; target=$2; out=$target/generated-sources/proto
chmod +x "$target/protoc/protoc.exe"
rm -rf "$out"; mkdir -p "$out"
"$target/protoc/protoc.exe" -I"$base/src/main/proto" -I"$target/protoc/include" --java_out="$out" "$base"/src/main/proto/*.proto
