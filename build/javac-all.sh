#!/bin/bash
# Developer aid: compiles the whole tree (src/main/java, stubs, R from the current res/) in one
# javac run in a private temp folder and prints the path of its log, so that several people can
# run it at once and each filter the errors of their own paths.
# Needs `mvn -q -B generate-sources` and target/cp.txt (build/classpath.sh) once first.
cd "$(dirname "$0")/.."
tmp=$(mktemp -d /tmp/javac-all.XXXXXX)
bash build/android-resources.sh "$PWD/target" "$tmp/r" > "$tmp/aapt.log" 2>&1 || { echo "aapt failed: $tmp/aapt.log"; cat "$tmp/aapt.log" | head -20; exit 1; }
find src/main/java stubs "$tmp/r" -name '*.java' > "$tmp/files"
javac -nowarn -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 -proc:none -encoding UTF-8 --release 17 \
  -cp "target/classes:$(cat target/cp.txt)" -d "$tmp/classes" @"$tmp/files" > "$tmp/log" 2>&1
echo "errors: $(grep -c ': error:' "$tmp/log")  log: $tmp/log"
rm -rf "$tmp/classes"
