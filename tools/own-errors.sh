#!/bin/bash
# Own errors of excluded Kotlin files: compiles the excluded .kt files of SET together (SET's excluded Java files
# as Java sources) against target/classes, whose internals count as this module; numbered X.N files are left out.
# usage (from the project root, after `mvn compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
# -Dmdep.includeScope=test`):  tools/own-errors.sh SET [OUT]   (SET: paths relative to src/main/java, one a line)
# writes OUT/log.txt (default /tmp/own-<dir>) and OUT/perfile.txt (error counts per file)
SET=$1; OUT=${2:-/tmp/own-$(basename $PWD)}; rm -rf $OUT; mkdir -p $OUT/out
R=~/.m2/repository/org/jetbrains; K=2.2.21
KCP=$(ls $R/kotlin/kotlin-compiler-embeddable/$K/*$K.jar $R/kotlin/kotlin-stdlib/$K/kotlin-stdlib-$K.jar \
  $R/kotlin/kotlin-script-runtime/$K/*$K.jar $R/kotlin/kotlin-reflect/1.6.10/*.jar $R/kotlin/kotlin-daemon-embeddable/$K/*$K.jar \
  $R/intellij/deps/trove4j/1.0.20200330/*.jar $R/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*1.8.0.jar | paste -sd:)
PL=$(ls $R/kotlin/kotlin-compose-compiler-plugin-embeddable/$K/*$K.jar $R/kotlin/kotlin-parcelize-compiler/$K/*$K.jar \
  $R/kotlin/kotlin-serialization-compiler-plugin-embeddable/$K/*$K.jar | paste -sd,)
grep -v '^#' build/excluded-sources.txt | sed '/^$/d' | sort > $OUT/excl.txt
sort -u $SET | comm -12 - $OUT/excl.txt | grep -Ev '\.[0-9]+\.(kt|java)$' | while read f; do [ -f src/main/java/$f ] && echo src/main/java/$f; done > $OUT/files.txt
CP=$PWD/target/classes:$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:)
java -Xmx6g -cp $KCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn -Xplugin=$PL -Xfriend-paths=$PWD/target/classes \
  -cp "$CP" -d $OUT/out $(cat $OUT/files.txt) > $OUT/log.txt 2>&1
grep -E '^src/.*: error:' $OUT/log.txt | cut -d: -f1 | sed 's#^src/main/java/##' | sort | uniq -c | sort -rn > $OUT/perfile.txt
echo "$(grep -c ': error:' $OUT/log.txt) errors in $(wc -l < $OUT/perfile.txt) files; per file: $OUT/perfile.txt"
