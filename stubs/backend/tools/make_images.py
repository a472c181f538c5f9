#!/usr/bin/env python3
# Part of the stand-in backend (stubs/backend): writes the solid-colour placeholder PNGs under
# data/files: images/ (launch ads, good-price, avatar), home/ (the home feed), images/article/ (the 原创 tab).
# Run from anywhere: python3 stubs/backend/tools/make_images.py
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

# the home feed: covers, entry icons, faces, operator adverts, focus pictures
COLOURS = [(0xE5, 0x73, 0x73), (0x64, 0xB5, 0xF6), (0x81, 0xC7, 0x84), (0xFF, 0xB7, 0x4D),
           (0xBA, 0x68, 0xC8), (0x4D, 0xB6, 0xAC), (0xA1, 0x88, 0x7F), (0x90, 0xA4, 0xAE)]
HOME = {}
for i, c in enumerate(COLOURS):
    HOME["cover-%d.png" % (i + 1)] = (240, 240, c)      # product and article covers
    HOME["icon-%d.png" % (i + 1)] = (64, 64, c)         # sunplaza entry icons
for i, c in enumerate(COLOURS[:3]):
    HOME["advert-%d.png" % (i + 1)] = (240, 320, c)     # operator adverts (list card)
    HOME["face-%d.png" % (i + 1)] = (48, 48, c)         # authors' faces
for i, c in enumerate(COLOURS[3:5]):
    HOME["focus-%d.png" % (i + 1)] = (375, 180, c)      # focus pictures (HOME_TOP)

# the 原创 tab (ArticleArea)
ARTICLE = {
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

files = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "data", "files")
for folder, images in (("images", IMAGES), ("home", HOME), (os.path.join("images", "article"), ARTICLE)):
    out = os.path.join(files, folder)
    os.makedirs(out, exist_ok=True)
    for name, (w, h, rgb) in images.items():
        with open(os.path.join(out, name), "wb") as f:
            f.write(solid_png(w, h, rgb))
        print(os.path.join(folder, name), w, "x", h)
