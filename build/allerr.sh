#!/bin/bash
# Compiles every source of this checkout together (left-out ones too) and writes the errors to target/allerr.txt;
# prints the error count per file under the given path prefix (e.g. app/sync).
cd "$(git rev-parse --show-toplevel)"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
(cd src/main/java && find . -name "*.java" | sed 's|^\./|src/main/java/|') > target/allargs
find target/generated-sources/r stubs -name "*.java" >> target/allargs
rm -rf target/allout; javac -J-Xmx4g -nowarn -Xmaxerrs 100000 -proc:none -d target/allout -cp "$(cat target/cp.txt):target/classes" -sourcepath /nonexistent --release 17 -encoding UTF-8 @target/allargs > target/allerr.txt 2>&1
echo "total errors: $(grep -c ': error' target/allerr.txt)"
grep ": error" target/allerr.txt | sed 's/:[0-9]*: error.*//; s|src/main/java/||' | grep "^${1:-}" | sort | uniq -c | sort -rn
