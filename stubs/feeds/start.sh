#!/usr/bin/env bash
# Starts the feed stand-in (FeedServer.java) in the background on 127.0.0.1:443, unless it already
# answers there. On first use it makes tls/: a key for content.example and materials.example, and
# the trust store that the app's JVM is given (see pom.xml, with the hosts file beside this script).
set -euo pipefail
cd "$(dirname "$0")"
listening() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if [ ! -f tls/truststore.p12 ]; then
  rm -rf tls && mkdir tls
  keytool -genkeypair -alias feeds -keyalg RSA -keysize 2048 -validity 3650 -dname CN=content.example \
    -ext SAN=dns:content.example,dns:materials.example -storetype PKCS12 -keystore tls/server.p12 -storepass changeit
  keytool -exportcert -alias feeds -keystore tls/server.p12 -storepass changeit -file tls/server.crt
  keytool -importcert -noprompt -alias feeds -file tls/server.crt -storetype PKCS12 \
    -keystore tls/truststore.p12 -storepass changeit
fi
if ! listening; then
  nohup java FeedServer.java . tls/server.p12 changeit > tls/server.log 2>&1 &
  for _ in $(seq 100); do listening && exit 0; sleep 0.2; done
  cat tls/server.log; exit 1
fi
