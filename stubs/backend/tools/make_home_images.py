#!/usr/bin/env python3
# Part of the stand-in backend (stubs/backend): writes the solid-colour placeholder PNGs of the home
# feed under data/files/home (covers, entry icons, faces, operator adverts, focus pictures).
# Run from anywhere: python3 stubs/backend/tools/make_home_images.py
import os, struct, zlib

COLOURS = [(0xE5, 0x73, 0x73), (0x64, 0xB5, 0xF6), (0x81, 0xC7, 0x84), (0xFF, 0xB7, 0x4D),
           (0xBA, 0x68, 0xC8), (0x4D, 0xB6, 0xAC), (0xA1, 0x88, 0x7F), (0x90, 0xA4, 0xAE)]
IMAGES = {}
for i, c in enumerate(COLOURS):
    IMAGES["cover-%d.png" % (i + 1)] = (240, 240, c)      # product and article covers
    IMAGES["icon-%d.png" % (i + 1)] = (64, 64, c)         # sunplaza entry icons
for i, c in enumerate(COLOURS[:3]):
    IMAGES["advert-%d.png" % (i + 1)] = (240, 320, c)     # operator adverts (list card)
    IMAGES["face-%d.png" % (i + 1)] = (48, 48, c)         # authors' faces
for i, c in enumerate(COLOURS[3:5]):
    IMAGES["focus-%d.png" % (i + 1)] = (375, 180, c)      # focus pictures (HOME_TOP)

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

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "data", "files", "home")
os.makedirs(out, exist_ok=True)
for name, (w, h, rgb) in IMAGES.items():
    with open(os.path.join(out, name), "wb") as f:
        f.write(solid_png(w, h, rgb))
    print(name, w, "x", h)
