#!/bin/bash
# Developer aid: writes the dependency class path to target/cp.txt for build/javac-all.sh.
cd "$(dirname "$0")/.."
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
