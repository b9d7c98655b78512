"""Log server stand-in for the app-use / crash / location reports (com.galdarix.uhome.uAnalytics).

POST https://analytics.example:6053/logserver/usdklog takes one protobuf record, signed in the
secretKey header (SHA-256 of salt head + body + salt tail, as ReportSender makes it), with its type
in the cmd header: 1001 first start, 1002 start, 1003 duration, 1004 event, 1005 exception,
1006 location, 2001 a batch of cached records.  Each record is kept with its cmd, the session of its
common data and its other top-level string fields; a batch is kept with the cmd and session of each
part (BatchPa fields 1 and 2).

/_stub/logserver/records          the records received, oldest first (refused ones marked)
/_stub/logserver/refuse?on=1|0    while on, posts are answered 503, so the app caches them
"""
import hashlib

from server import route, on_reset

SALT_HEAD, SALT_TAIL = b'YOUR_SIGN_SALT_HEAD', b'YOUR_SIGN_SALT_TAIL'
records = []
state = {}


@on_reset
def clear():
    records.clear()
    state['refuse'] = False


def varint(buf, i):
    value = shift = 0
    while True:
        b = buf[i]
        i += 1
        value |= (b & 0x7f) << shift
        shift += 7
        if b < 0x80:
            return value, i


def fields(buf):
    """Field number -> its values: ints for varints, bytes for length-delimited fields."""
    out, i = {}, 0
    while i < len(buf):
        key, i = varint(buf, i)
        if key & 7 == 0:
            value, i = varint(buf, i)
        elif key & 7 == 2:
            n, i = varint(buf, i)
            value, i = buf[i:i + n], i + n
        else:
            raise ValueError('wire type %d' % (key & 7))
        out.setdefault(key >> 3, []).append(value)
    return out


def text(f, n):
    return f[n][0].decode('utf-8') if n in f else ''


@route('/logserver/usdklog')
def usdklog(req):
    sign = hashlib.sha256(SALT_HEAD + req.body + SALT_TAIL).hexdigest()
    if req.headers.get('secretKey') != sign:
        return 403, {'message': 'bad sign'}
    cmd, f = req.headers.get('cmd'), fields(req.body)
    record = {'cmd': cmd, 'session': text(fields(f[1][0]), 3) if 1 in f else '', 'refused': state['refuse']}
    if cmd == '2001':
        record['parts'] = [{'session': text(p, 1), 'cmd': text(p, 2)} for p in map(fields, f.get(2, []))]
    else:
        record['fields'] = {n: text(f, n) for n in f if n != 1 and isinstance(f[n][0], bytes)}
    records.append(record)
    if state['refuse']:
        return 503, {'message': 'refused'}
    return {'result': 'success', 'cmd': cmd}


@route('/_stub/logserver/records')
def received(req):
    return records


@route('/_stub/logserver/refuse')
def refuse(req):
    state['refuse'] = req.param('on') == '1'
    return {'refuse': state['refuse']}
