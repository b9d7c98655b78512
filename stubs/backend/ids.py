"""Identity server (ids.example) of the identity client com.calbedor.ids (IdsClient).

hereUrl (queryThirdPartyInfo) answers the third-party sign-in platforms of the app named in
params {thirdappname:'…'} as plain JSON {appThirdInfo: [...]}.  idsUrl takes the form fields
appName, method and data; data and the answer are enciphered with the app's key as in
Encrypt.java: the UTF-8 text XOR the keystream SHA-256(key + "0"), SHA-256(key + "1"), …,
Base64-encoded.  sendVerifyCode issues a code per mobile (logged), code "0";
userRegisterWithVerifyCode registers only with that code, code "1009".
"""
import base64
import hashlib
import json
import random
import re

from server import route, on_reset, log
import account

APPS = {'YOUR_IDS_PLATFORM': 'YOUR_IDS_APP_KEY'}  # appName -> key (IDSService.init's first two arguments)
PLATFORMS = ('QQ', 'weixin', 'sinaWeibo')
CODES = {}  # mobile -> the code last sent
USERS = {}  # mobile -> userName


@on_reset
def clear():
    CODES.clear()
    USERS.clear()


def cipher(raw, key):
    out = bytearray()
    for i in range(0, len(raw), 32):
        block = hashlib.sha256((key + str(i // 32)).encode('utf-8')).digest()
        out += bytes(a ^ b for a, b in zip(raw[i:i + 32], block))
    return bytes(out)


@route('/here/api', '/test/here/api')
def third_party_info(req):
    app = re.search(r"thirdappname\s*:\s*'([^']*)'", req.param('params', ''))
    if app is None or app.group(1) not in APPS:
        return {'appThirdInfo': []}
    return {'appThirdInfo': [dict({'type': t, 'appname': app.group(1)}, **{
        env + 'app' + f: 'http://ids.example/%s/%s/callback' % (env, t) if f == 'url' else '%s-%s-%s' % (env, t, f)
        for env in ('test', 'product') for f in ('key', 'secret', 'url')}) for t in PLATFORMS]}


@route('/ids/api', '/test/ids/api')
def ids_api(req):
    key = APPS.get(req.param('appName'))
    if key is None:
        return 403, {'message': 'unknown app'}
    text = cipher(base64.b64decode(req.param('data', '')), key).decode('utf-8')
    f = dict(p.split('=', 1) for p in text.split('&') if '=' in p)
    method, mobile = req.param('method'), f.get('attributeValue', '')
    if method not in ('sendVerifyCode', 'userRegisterWithVerifyCode'):
        out = {'code': '1001', 'message': '不支持的接口'}
    elif not mobile:
        out = {'code': '1002', 'message': '手机号不能为空'}
    elif mobile in USERS:
        out = {'code': '1003', 'message': '该手机号已注册'}
    elif method == 'sendVerifyCode':
        CODES[mobile] = '%06d' % random.randrange(1000000)
        log('ids sendVerifyCode: code %s sent to %s' % (CODES[mobile], mobile))
        out = {'code': '0', 'message': '验证码已发送'}
    elif CODES.get(mobile) != f.get('activationCode'):
        out = {'code': '1004', 'message': '验证码错误'}
    else:
        del CODES[mobile]
        USERS[mobile] = f.get('userName') or mobile
        account.profile(mobile).update(name=USERS[mobile], given_name=USERS[mobile], username=USERS[mobile])
        out = {'code': '1009', 'message': '注册成功'}
    return base64.b64encode(cipher(json.dumps(out, ensure_ascii=False).encode('utf-8'), key)).decode()


@route('/_stub/ids/code')
def last_code(req):
    """The code last sent to ?mobile= (for tests)."""
    return {'code': CODES.get(req.param('mobile'))}
