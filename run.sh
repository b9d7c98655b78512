#!/usr/bin/env bash
# bash run.sh test [maven args]   builds, starts the backend stand-in, runs the tests, ends it
# bash run.sh start [maven args]  starts the backend stand-in, runs the app (Launcher), ends the stand-in
# bash run.sh backend start|stop  the backend stand-in alone (stubs/backend, on 127.0.0.1)
set -u
cd "$(dirname "$0")"
T=target/stubs

backend_start() {
  mkdir -p $T
  if [ ! -f $T/backend.pem ] || [ stubs/hosts -nt $T/backend.pem ]; then
    # a self-signed certificate for every host in stubs/hosts (made again when the list changes), and a trust store holding it
    san=$(grep -v '^#' stubs/hosts | tr ' ' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
    rm -f $T/backend.p12 $T/truststore.jks
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
      -ext "SAN=$san,ip:127.0.0.1" -keystore $T/backend.p12 -storetype PKCS12 \
      -storepass changeit -keypass changeit >/dev/null 2>&1 || return 1
    keytool -exportcert -rfc -alias backend -keystore $T/backend.p12 -storepass changeit -file $T/backend.crt >/dev/null 2>&1
    keytool -importcert -noprompt -alias backend -file $T/backend.crt -keystore $T/truststore.jks \
      -storepass changeit >/dev/null 2>&1
    openssl pkcs12 -in $T/backend.p12 -nodes -passin pass:changeit -out $T/backend.pem 2>/dev/null || return 1
  fi
  python3 -u stubs/backend/server.py $T/backend.pem > $T/backend.log 2>&1 &
  echo $! > $T/backend.pid
  for _ in $(seq 50); do
    grep -q 'backend stand-in on' $T/backend.log && return 0
    kill -0 "$(cat $T/backend.pid)" 2>/dev/null || break
    sleep 0.2
  done
  cat $T/backend.log >&2
  return 1
}

backend_stop() {
  [ -f $T/backend.pid ] && kill "$(cat $T/backend.pid)" 2>/dev/null
  rm -f $T/backend.pid
  return 0
}

case "${1:-}" in
  test|start)
    cmd=$1; shift
    backend_start || { echo "backend stand-in did not start" >&2; exit 1; }
    if [ "$cmd" = start ]; then mvn -B -q "$@" test -Dtest=Launcher; else mvn -B "$@" test; fi
    rc=$?
    backend_stop
    exit $rc ;;
  backend)
    case "${2:-}" in start) backend_start ;; stop) backend_stop ;; *) exit 2 ;; esac ;;
  *)
    sed -n '2,4p' "$0"; exit 2 ;;
esac
