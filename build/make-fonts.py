#!/usr/bin/python3
"""Writes the font files app/layout/CidFont reads (src/main/resources/<name>.bin) from TrueType fonts.
Needs Debian's python3-fonttools, fonts-open-sans and fonts-noto-core. Layout, big-endian:
  u8 name length, name; u24 copyright length, copyright; u32 length, zlib block of the metrics
  (u32 unitsPerEm, xMin, yMin, xMax, yMax, ascent, descent, firstChar, lastChar, capHeight,
  baseline, lineHeight; then three tables, each a u32 count and u16 entries: advance per glyph,
  advance per code point, glyph per code point); 'Y' for CFF else 'N'; u32 font file length;
  u32 compressed length; the zlib-compressed font file.
"""
import struct, sys, zlib
from fontTools.ttLib import TTFont

FONTS = {
    'OpenSansRegular': '/usr/share/fonts/truetype/open-sans/OpenSans-Regular.ttf',
    'OpenSansLight': '/usr/share/fonts/truetype/open-sans/OpenSans-Light.ttf',
    'OpenSansLightItalic': '/usr/share/fonts/truetype/open-sans/OpenSans-LightItalic.ttf',
    'NotoNaskhArabic-Regular': '/usr/share/fonts/truetype/noto/NotoNaskhArabic-Regular.ttf',
    'NotoSansDevanagari-Regular': '/usr/share/fonts/truetype/noto/NotoSansDevanagari-Regular.ttf',
}

def pack(name, path):
    data = open(path, 'rb').read()
    f = TTFont(path)
    order = f.getGlyphOrder()
    gid = {g: i for i, g in enumerate(order)}
    hmtx = f['hmtx'].metrics
    widths = [hmtx[g][0] for g in order]
    glyph_ids = [0] * 65536
    for code, g in f.getBestCmap().items():
        if code < 65536:
            glyph_ids[code] = gid[g]
    char_widths = [widths[g] if g else 0 for g in glyph_ids]
    head, hhea, os2 = f['head'], f['hhea'], f['OS/2']
    i32 = lambda *v: b''.join(struct.pack('>i', x) for x in v)
    table = lambda v: struct.pack('>I', len(v)) + struct.pack('>%dH' % len(v), *v)
    metrics = i32(head.unitsPerEm, head.xMin, head.yMin, head.xMax, head.yMax, hhea.ascent, hhea.descent, 32, 65535,
                  getattr(os2, 'sCapHeight', hhea.ascent), hhea.descent, hhea.ascent - hhea.descent + hhea.lineGap)
    block = zlib.compress(metrics + table(widths) + table(char_widths) + table(glyph_ids), 9)
    ps = f['name'].getDebugName(6).encode()
    copyright = (f['name'].getDebugName(0) or '').encode()
    program = zlib.compress(data, 9)
    out = (bytes([len(ps)]) + ps + struct.pack('>I', len(copyright))[1:] + copyright + struct.pack('>I', len(block)) + block
           + (b'Y' if 'CFF ' in f else b'N') + struct.pack('>II', len(data), len(program)) + program)
    open('src/main/resources/%s.bin' % name, 'wb').write(out)

for name, path in FONTS.items():
    pack(name, path)
