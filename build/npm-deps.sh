#!/usr/bin/env bash
# Fetches the npm packages that the build takes from the npm registry (npm pack) and unpacks each
# under target/npm/<name>/: React Native's tarball holds its AAR as a local Maven repository
# (package/android/), the others hold the Java sources and res/ that the build compiles.
# Run before Maven (Maven resolves React Native from that repository before any plugin runs).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/npm
mkdir -p "$out"
for spec in react-native@0.68.7 react-native-gesture-handler@1.10.3 react-native-bootsplash@3.2.7 react-native-branch@5.4.1; do
  name=${spec%@*}
  [ -f "$out/$name/.done" ] && continue
  rm -rf "$out/$name" && mkdir -p "$out/$name"
  tgz=$(cd "$out" && npm pack --silent "$spec" | tail -n1)
  tar xzf "$out/$tgz" -C "$out/$name"
  rm -f "$out/$tgz"
  touch "$out/$name/.done"
done
echo "npm-deps: $(ls "$out" | tr '\n' ' ')"
