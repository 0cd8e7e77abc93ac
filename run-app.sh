#!/bin/sh
# Start the app (its LAUNCHER activity, or the one named) under Robolectric, print its views, save a PNG.
# Needs one `mvn verify` (or `mvn test-compile`) before.  usage: ./run-app.sh [activity-class] [out.png]
cd "$(dirname "$0")" || exit 1
# nativeruntime-dist-compat goes before target/classes: Robolectric takes the first "fonts/" on the class path
# as its system fonts, and the app's own package `fonts` (fonts/TypefaceCallback) is one too.
NR=$(tr ':' '\n' < target/test-classpath.txt | grep nativeruntime-dist-compat)
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:$NR:target/classes:$(cat target/test-classpath.txt)" com.jalrevex.tools.AppStart "$@"
