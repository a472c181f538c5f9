#!/usr/bin/env python3
# Part of the stand-in backend (stubs/backend): writes the solid-colour placeholder PNGs under
# data/files/images. Run from anywhere: python3 stubs/backend/tools/make_images.py
import os, struct, zlib

IMAGES = {
    # name: (width, height, (r, g, b))
    "launch-spring.png":      (1080, 1920, (0xE5, 0x39, 0x35)),  # current launch ad (getStartPic)
    "launch-spring-tall.png": (1080, 2340, (0xC6, 0x28, 0x28)),  # its tall-screen variant
    "launch-winter.png":      (1080, 1920, (0x19, 0x76, 0xD2)),  # ended launch ad
    "launch-future.png":      (1080, 1920, (0x7B, 0x1F, 0xA2)),  # launch ad that has not started
    "launch-cms.png":         (1080, 1920, (0x43, 0xA0, 0x47)),  # current CMS launch ad (ad.xsp)
    "focus-1.png":            (750, 360, (0xFB, 0x8C, 0x00)),    # jdt1 focus ads
    "focus-2.png":            (750, 360, (0x00, 0x89, 0x7B)),
    "list-1.png":             (240, 240, (0x5D, 0x40, 0x37)),    # twlb list ads
    "list-2.png":             (240, 240, (0x54, 0x6E, 0x7A)),
    "goods-1.png":            (240, 240, (0xEF, 0x53, 0x50)),    # good-price covers (data/goods)
    "goods-2.png":            (240, 240, (0xAB, 0x47, 0xBC)),
    "goods-3.png":            (240, 240, (0x42, 0xA5, 0xF5)),
    "goods-4.png":            (240, 240, (0x26, 0xA6, 0x9A)),
    "goods-5.png":            (240, 240, (0xFF, 0xCA, 0x28)),
    "goods-6.png":            (240, 240, (0x8D, 0x6E, 0x63)),
    "goods-entry-1.png":      (96, 96, (0xFF, 0x70, 0x43)),      # good-price entry icons
    "goods-entry-2.png":      (96, 96, (0x5C, 0x6B, 0xC0)),
    "goods-entry-3.png":      (96, 96, (0x66, 0xBB, 0x6A)),
    "goods-entry-4.png":      (96, 96, (0xFF, 0xA7, 0x26)),
    "goods-entry-5.png":      (96, 96, (0xEC, 0x40, 0x7A)),
    "avatar-1.png":           (120, 120, (0x8D, 0x6E, 0x63)),    # personal center avatar (users.json)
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

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "data", "files", "images")
os.makedirs(out, exist_ok=True)
for name, (w, h, rgb) in IMAGES.items():
    with open(os.path.join(out, name), "wb") as f:
        f.write(solid_png(w, h, rgb))
    print(name, w, "x", h)
