#!/usr/bin/env python3
"""Backend stand-in for the servers the app calls (the *.example hosts, maps.google.cn, the
analytics collectors and the sign-in services), which can't be had here.

stubs/hosts maps every host name the code names to 127.0.0.1; this program listens there on the
ports the URLs use (80, 443, 8080, 6053) and tells TLS from plain HTTP by the first byte, so one
port serves both.  The endpoints live in the other modules of this folder, each registering its
paths with @route; they keep their state in memory.  Paths under /_stub/ belong to the stand-in
itself (reset, what it received), for the tests.  For the modules: route, on_reset, data(name)
(a file of stubs/data), log, and the servers' time and date: now(), TIME, date_of(text).

    python3 server.py CERT_PEM [PORT ...]
"""
import datetime
import glob
import importlib
import json
import os
import socket
import ssl
import sys
import threading
import traceback
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ROUTES = {}
RESETS = []
DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'data')
lock = threading.RLock()


def route(*paths):
    """Registers a handler for the given paths (any host)."""
    def register(fn):
        for p in paths:
            ROUTES[p] = fn
        return fn
    return register


def on_reset(fn):
    """Registers a function that clears a module's state on /_stub/reset."""
    RESETS.append(fn)
    fn()
    return fn


def data(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def log(*args):
    print(*args, flush=True)


TIME = '%Y-%m-%d %H:%M:%S'


def now():
    """The time as the servers write it, yyyy-MM-dd HH:mm:ss."""
    return datetime.datetime.now().strftime(TIME)


def date_of(text):
    """A yyyy-MM-dd date, or None."""
    try:
        return datetime.datetime.strptime(text, '%Y-%m-%d').date()
    except ValueError:
        return None


class Request:
    def __init__(self, handler, body):
        self.host = (handler.headers.get('Host') or '').split(':')[0]
        url = urllib.parse.urlsplit(handler.path)
        self.path = url.path
        self.query = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
        self.headers = handler.headers
        self.body = body
        self.form = {}
        ctype = handler.headers.get('Content-Type') or ''
        if 'application/x-www-form-urlencoded' in ctype:
            self.form = dict(urllib.parse.parse_qsl(body.decode('utf-8', 'replace'),
                                                    keep_blank_values=True))

    def param(self, name, default=None):
        """A form field, else a query parameter."""
        return self.form.get(name, self.query.get(name, default))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        log('%s %s' % (self.headers.get('Host') if hasattr(self, 'headers') else '-', fmt % args))

    def handle_any(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        req = Request(self, body)
        fn = ROUTES.get(req.path)
        status, ctype = 200, 'application/json;charset=UTF-8'
        if fn is None:
            status, out = 404, {'message': 'no such path: ' + req.path}
        else:
            try:
                with lock:
                    out = fn(req)
            except Exception:
                traceback.print_exc()
                status, out = 500, {'message': 'stand-in error'}
        if isinstance(out, tuple):
            status, out = out[0], out[1]
        if isinstance(out, (dict, list)):
            out = json.dumps(out, ensure_ascii=False)
        elif isinstance(out, str) and not out.lstrip().startswith(('{', '[')):
            ctype = 'text/html;charset=UTF-8'
        if isinstance(out, str):
            out = out.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True

    def __init__(self, port, context):
        super().__init__(('127.0.0.1', port), Handler)
        self.context = context

    def finish_request(self, request, client_address):
        request.settimeout(30)
        try:
            first = request.recv(1, socket.MSG_PEEK)
            if first == b'\x16':
                request = self.context.wrap_socket(request, server_side=True)
        except (OSError, ssl.SSLError) as e:
            log('tls: %s' % e)
            return
        self.RequestHandlerClass(request, client_address, self)


@route('/_stub/reset')
def reset(req):
    for fn in RESETS:
        fn()
    return {'reset': True}


def main():
    cert = sys.argv[1]
    ports = [int(p) for p in sys.argv[2:]] or [80, 443, 8080, 6053]
    here = os.path.dirname(os.path.abspath(__file__))
    sys.path.insert(0, here)
    for path in sorted(glob.glob(os.path.join(here, '*.py'))):
        name = os.path.basename(path)[:-3]
        if name != 'server':
            importlib.import_module(name)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert)
    servers = [Server(p, context) for p in ports]
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    log('backend stand-in on ports %s, %d paths' % (ports, len(ROUTES)))
    servers[0].serve_forever()


if __name__ == '__main__':
    sys.modules['server'] = sys.modules['__main__']
    main()
