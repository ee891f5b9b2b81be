#!/usr/bin/env bash
# Builds the stand-in songstudio scoring library (stubs/native/songstudio.c) for the host JVM, so
# the native methods of ScoreProcessorService link in tests: target/native/libsongstudio.so.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -z "${JAVA_HOME:-}" ]; then
  JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o target/native/libsongstudio.so stubs/native/songstudio.c -lm -lpthread
