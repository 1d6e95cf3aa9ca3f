/* uc_authcode(string, operation, key): the UCenter authcode of a string ("ENCODE" or "DECODE").
   AuthCodeUtil joins the lines of this file without line breaks: only block comments, every statement ends with ";". */
function uc_md5(s) {
    function add(x, y) { var l = (x & 0xFFFF) + (y & 0xFFFF); return (((x >> 16) + (y >> 16) + (l >> 16)) << 16) | (l & 0xFFFF); }
    function rol(n, c) { return (n << c) | (n >>> (32 - c)); }
    function cmn(q, a, b, x, s, t) { return add(rol(add(add(a, q), add(x, t)), s), b); }
    function ff(a, b, c, d, x, s, t) { return cmn((b & c) | ((~b) & d), a, b, x, s, t); }
    function gg(a, b, c, d, x, s, t) { return cmn((b & d) | (c & (~d)), a, b, x, s, t); }
    function hh(a, b, c, d, x, s, t) { return cmn(b ^ c ^ d, a, b, x, s, t); }
    function ii(a, b, c, d, x, s, t) { return cmn(c ^ (b | (~d)), a, b, x, s, t); }
    var n = s.length, w = [], i, j;
    for (i = 0; i < ((n + 8) >> 6) * 16 + 16; i++) { w[i] = 0; }
    for (i = 0; i < n; i++) { w[i >> 2] |= (s.charCodeAt(i) & 0xFF) << ((i % 4) * 8); }
    w[n >> 2] |= 0x80 << ((n % 4) * 8);
    w[(((n + 8) >> 6) + 1) * 16 - 2] = n * 8;
    var a = 1732584193, b = -271733879, c = -1732584194, d = 271733878;
    var S = [7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21];
    var T = [];
    for (i = 0; i < 64; i++) { T[i] = Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296) | 0; }
    for (i = 0; i < w.length; i += 16) {
        var oa = a, ob = b, oc = c, od = d, f, k, t;
        for (j = 0; j < 64; j++) {
            if (j < 16) { f = ff; k = j; } else if (j < 32) { f = gg; k = (5 * j + 1) % 16; } else if (j < 48) { f = hh; k = (3 * j + 5) % 16; } else { f = ii; k = (7 * j) % 16; }
            t = f(a, b, c, d, w[i + k], S[(j >> 4) * 4 + j % 4], T[j]);
            a = d; d = c; c = b; b = t;
        }
        a = add(a, oa); b = add(b, ob); c = add(c, oc); d = add(d, od);
    }
    var r = "", v = [a, b, c, d];
    for (i = 0; i < 16; i++) { r += ((v[i >> 2] >>> ((i % 4) * 8 + 4)) & 0xF).toString(16) + ((v[i >> 2] >>> ((i % 4) * 8)) & 0xF).toString(16); }
    return r;
}
var UC_B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
function uc_b64encode(s) {
    var r = "", i, n;
    for (i = 0; i < s.length; i += 3) {
        n = (s.charCodeAt(i) << 16) | ((i + 1 < s.length ? s.charCodeAt(i + 1) : 0) << 8) | (i + 2 < s.length ? s.charCodeAt(i + 2) : 0);
        r += UC_B64.charAt(n >> 18) + UC_B64.charAt((n >> 12) & 63) + (i + 1 < s.length ? UC_B64.charAt((n >> 6) & 63) : "=") + (i + 2 < s.length ? UC_B64.charAt(n & 63) : "=");
    }
    return r;
}
function uc_b64decode(s) {
    var r = "", bits = 0, n = 0, i, v;
    for (i = 0; i < s.length; i++) {
        v = UC_B64.indexOf(s.charAt(i));
        if (v < 0) { continue; }
        n = (n << 6) | v; bits += 6;
        if (bits >= 8) { bits -= 8; r += String.fromCharCode((n >> bits) & 0xFF); }
    }
    return r;
}
function uc_utf8(s) { return unescape(encodeURIComponent(s)); }
function uc_authcode(string, operation, key) {
    var decode = operation == "DECODE";
    key = uc_md5(uc_utf8(key));
    var keya = uc_md5(key.substr(0, 16)), keyb = uc_md5(key.substr(16, 16));
    var keyc = decode ? string.substr(0, 4) : uc_md5(new Date().getTime() + " " + Math.random()).substr(-4);
    var cryptkey = keya + uc_md5(keya + keyc);
    var text = decode ? uc_b64decode(string.substr(4)) : "0000000000" + uc_md5(uc_utf8(string) + keyb).substr(0, 16) + uc_utf8(string);
    var box = [], rnd = [], i, j, a, t, result = "";
    for (i = 0; i < 256; i++) { box[i] = i; rnd[i] = cryptkey.charCodeAt(i % cryptkey.length); }
    for (j = i = 0; i < 256; i++) { j = (j + box[i] + rnd[i]) % 256; t = box[i]; box[i] = box[j]; box[j] = t; }
    for (a = j = i = 0; i < text.length; i++) {
        a = (a + 1) % 256; j = (j + box[a]) % 256; t = box[a]; box[a] = box[j]; box[j] = t;
        result += String.fromCharCode(text.charCodeAt(i) ^ box[(box[a] + box[j]) % 256]);
    }
    if (!decode) { return keyc + uc_b64encode(result).replace(/=/g, ""); }
    if ((result.substr(0, 10) - 0 == 0 || result.substr(0, 10) - new Date().getTime() / 1000 > 0) && result.substr(10, 16) == uc_md5(result.substr(26) + keyb).substr(0, 16)) {
        return decodeURIComponent(escape(result.substr(26)));
    }
    return "";
}
