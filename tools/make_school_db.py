#!/usr/bin/env python3
"""Writes the placeholder data that the app ships: src/main/assets/School.db and the eight letter
index files beside it. Rerun from the project's root: python3 tools/make_school_db.py"""
import os, sqlite3

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
LETTERS = "अ आ इ ई उ ऊ ए ऐ ओ औ क ख ग घ च छ ज झ ट ठ ड ढ त थ द ध न प फ ब भ म य र ल व श ष स ह".split()
DISTRICTS = ["इंदौर", "भोपाल", "उज्जैन", "जबलपुर", "ग्वालियर"]
# (table, category, rows, index file, sections, name word, classes or subjects)
LISTS = [
    ("School1", "उच्चतर माध्यमिक विद्यालय", 1119, "vg.txt", 32, "विद्यालय", "कक्षा 1 से 12"),
    ("School1", "महाविद्यालय", 532, "mahag.txt", 28, "महाविद्यालय", "बी.ए., बी.एससी., बी.कॉम."),
    ("School1", "विश्ववविद्यालय", 1, "vig.txt", 1, "विश्वविद्यालय", "स्नातकोत्तर, शोध"),
    ("School1", "वेद विद्यालय", 106, "vedg.txt", 3, "वेद विद्यालय", "वेद, संस्कृत"),
    ("School2", "महाविद्यालय", 1, "mahap.txt", 1, "महाविद्यालय", "बी.ए."),
    ("School2", "विश्ववविद्यालय", 3, "vip.txt", 3, "विश्वविद्यालय", "स्नातकोत्तर"),
    ("School2", "वेद विद्यालय", 2, "vedp.txt", 2, "वेद विद्यालय", "वेद"),
    ("School2", "पुस्तक प्रकाशक", 13, "pustak.txt", 10, "प्रकाशन", "पाठ्य पुस्तकें"),
]

path = os.path.join(ASSETS, "School.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
for table in ("School1", "School2"):
    db.execute("CREATE TABLE %s (id INTEGER PRIMARY KEY, %s)"
               % (table, ", ".join("field%d TEXT NOT NULL DEFAULT ''" % i for i in range(1, 15))))
ids = {"School1": 0, "School2": 0}
for table, category, rows, index_file, sections, word, classes in LISTS:
    lines = []
    for position in range(rows):
        # Rows are spread evenly over the first `sections` letters, in list order.
        letter = LETTERS[position * sections // rows]
        if not lines or not lines[-1].startswith(letter + "\t"):
            lines.append("%s\t%d" % (letter, position + 1))
        ids[table] += 1
        n = ids[table]
        db.execute("INSERT INTO %s VALUES (?%s)" % (table, ", ?" * 14), (
            n, "%s %s %d" % (letter, word, position + 1), "%d, मुख्य मार्ग" % n, str(452001 + n % 90),
            DISTRICTS[n % 5], "मध्य प्रदेश", "" if n % 4 == 0 else "0731-%07d" % (2400000 + n),
            "" if n % 3 == 0 else "info%d@school.example" % n, classes, category,
            "हाँ" if n % 5 == 0 else "नहीं", "हाँ", "" if n % 2 else "हाँ", "", str(n % 5 + 1)))
    assert len(lines) == sections
    with open(os.path.join(ASSETS, index_file), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")
db.execute("PRAGMA user_version = 1")
db.commit()
db.close()
