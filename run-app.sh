#!/bin/sh
# Start the app (its LAUNCHER activity, or the one named) under Robolectric, print its views, save a PNG.
# Needs one `mvn verify` (or `mvn test-compile`) before.  usage: ./run-app.sh [activity-class] [out.png]
cd "$(dirname "$0")" || exit 1
# nativeruntime-dist-compat goes before target/classes: Robolectric takes the first "fonts/" on the class path
# as its system fonts, and the app's own package `fonts` (fonts/TypefaceCallback) is one too.
NR=$(tr ':' '\n' < target/test-classpath.txt | grep nativeruntime-dist-compat)
CP="target/test-classes:$NR:target/classes:$(cat target/test-classpath.txt)"
# The local replacement servers that the app's settings point at: the edition-reader kit (8095), the account
# service (8096) and the live events (8097); stopped when the app has run.
java -cp "$CP" kitserver.KitServer stubs/kitserver/data 8095 & KIT=$!
java -cp "$CP" accountserver.AccountServer stubs/accountserver/data 8096 & ACCOUNT=$!
java -cp "$CP" lesserver.LesServer stubs/lesserver/data 8097 & LES=$!
# The content service (front page, sections, articles, lists) on 8098.
java -cp "$CP" contentserver.ContentServer stubs/contentserver/data 8098 & CONTENT=$!
trap 'kill $KIT $ACCOUNT $LES $CONTENT 2>/dev/null' EXIT
java -Xmx2g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "$CP" com.jalrevex.tools.AppStart "$@"
