"""Identity server (ids.example) of the identity client com.calbedor.ids (IdsClient).

hereUrl (queryThirdPartyInfo) answers the third-party sign-in platforms of the app named in
params {thirdappname:'…'} as plain JSON {appThirdInfo: [...]}.  idsUrl takes the form fields
appName and method (remoteapi) or coAppName and serviceName (httpssoservice), and data; data (a
form-encoded text) and the answer are enciphered with the app's key as in Encrypt.java: the UTF-8
text XOR the keystream SHA-256(key + "0"), SHA-256(key + "1"), …, Base64-encoded.
sendVerifyCode issues a code per mobile (logged), code "0"; userRegisterWithVerifyCode registers
only with that code, code "1009"; loginByUP checks a registered mobile or user name and its
password, code "0" (else "1005"); oauthLoginFromApp keeps a third-party user's nick, sex and head
under its authSite and openid (name) and answers them, code "0".
"""
import base64
import hashlib
import json
import random
import re
import urllib.parse

from server import route, on_reset, log
import account

APPS = {'YOUR_IDS_PLATFORM': 'YOUR_IDS_APP_KEY'}  # appName -> key (IDSService.init's first two arguments)
PLATFORMS = ('QQ', 'weixin', 'sinaWeibo')
CODES = {}  # mobile -> the code last sent
USERS = {}  # mobile -> userName
PASSWORDS = {}  # mobile -> password
THIRD = {}  # (authSite, openid) -> {nick, sex, head}


@on_reset
def clear():
    for d in (CODES, USERS, PASSWORDS, THIRD):
        d.clear()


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
    key = APPS.get(req.param('appName') or req.param('coAppName'))
    if key is None:
        return 403, {'message': 'unknown app'}
    text = cipher(base64.b64decode(req.param('data', '')), key).decode('utf-8')
    f = dict(urllib.parse.parse_qsl(text))
    method, mobile = req.param('method') or req.param('serviceName'), f.get('attributeValue', '')
    if method == 'loginByUP':
        login = dict(p.split('=', 1) for p in f.get('userName', '').split(';') if '=' in p)
        name = login.get('loginKey')
        mobile = name if login.get('loginType') == 'mobile' else next((m for m, u in USERS.items() if u == name), None)
        if f.get('password') is not None and PASSWORDS.get(mobile) == f.get('password'):
            out = {'code': '0', 'message': '登录成功', 'userName': USERS[mobile]}
        else:
            out = {'code': '1005', 'message': '用户名或密码错误'}
    elif method == 'oauthLoginFromApp':
        user = THIRD.setdefault((f.get('authSite'), f.get('name')), {})
        user.update((k, f.get(k)) for k in ('nick', 'sex', 'head'))
        out = dict(user, code='0', message='登录成功', name=f.get('name'))
    elif method not in ('sendVerifyCode', 'userRegisterWithVerifyCode'):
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
        PASSWORDS[mobile] = f.get('password')
        account.profile(mobile).update(name=USERS[mobile], given_name=USERS[mobile], username=USERS[mobile])
        out = {'code': '1009', 'message': '注册成功'}
    return base64.b64encode(cipher(json.dumps(out, ensure_ascii=False).encode('utf-8'), key)).decode()


@route('/_stub/ids/code')
def last_code(req):
    """The code last sent to ?mobile= (for tests)."""
    return {'code': CODES.get(req.param('mobile'))}
