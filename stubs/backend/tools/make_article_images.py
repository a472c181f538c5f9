#!/usr/bin/env python3
# Part of the stand-in backend (stubs/backend): writes the solid-colour placeholder PNGs of the 原创 tab
# (ArticleArea) under data/files/images/article. Run from anywhere: python3 stubs/backend/tools/make_article_images.py
import os, struct, zlib

IMAGES = {
    # name: (width, height, (r, g, b))
    "cover-1.png": (750, 400, (0x8D, 0x6E, 0x63)),   # topic covers
    "cover-2.png": (750, 400, (0x26, 0xA6, 0x9A)),
    "cover-3.png": (750, 400, (0x7E, 0x57, 0xC2)),
    "cover-4.png": (750, 400, (0xFF, 0xA7, 0x26)),
    "cover-5.png": (750, 400, (0x42, 0xA5, 0xF5)),
    "cover-6.png": (750, 400, (0x9C, 0xCC, 0x65)),
    "face-1.png":  (100, 100, (0xEF, 0x53, 0x50)),   # author avatars
    "face-2.png":  (100, 100, (0x5C, 0x6B, 0xC0)),
    "face-3.png":  (100, 100, (0x66, 0xBB, 0x6A)),
    "focus-1.png": (750, 300, (0xD8, 0x1B, 0x60)),   # focus banner
    "focus-2.png": (750, 300, (0x00, 0x83, 0x8F)),
    "focus-3.png": (750, 300, (0x6D, 0x4C, 0x41)),
}

def chunk(kind, data):
    c = kind + data
    return struct.pack(">I", len(data)) + c + struct.pack(">I", zlib.crc32(c) & 0xFFFFFFFF)

def solid_png(w, h, rgb):
    # 8-bit palette image with one colour: every pixel is index 0
    raw = (b"\x00" + b"\x00" * w) * h
    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 3, 0, 0, 0))
            + chunk(b"PLTE", bytes(rgb))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "data", "files", "images", "article")
os.makedirs(out, exist_ok=True)
for name, (w, h, rgb) in IMAGES.items():
    with open(os.path.join(out, name), "wb") as f:
        f.write(solid_png(w, h, rgb))
    print(name, w, "x", h)
