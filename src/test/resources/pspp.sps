* Makes pspp_compressed.sav, pspp_uncompressed.sav and pspp_formats.sav with PSPP 1.6.2:
* pspp pspp.sps (in this folder).
SET LOCALE='UTF-8'.
DATA LIST LIST /amount (F8.2) code (A6) town (A20) born (DATE11) note (A300).
BEGIN DATA
1.5 ab Zürich 14-MAR-1995 "short note"
99 cd "over eight chars" 01-JUL-1980 "LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL-end-of-first-segmentxxxxxxxxxxxxxxxxxxxxxxxxx"
. ab "" . ""
END DATA.
FILE LABEL "PSPP fixture".
VARIABLE LABELS amount "Amount paid" /code "Code" /born "Date of birth".
VALUE LABELS amount 1 "one" 99 "ninety-nine" /code "ab" "Alpha" "cd" "Cede".
MISSING VALUES amount (99).
VARIABLE LEVEL amount (SCALE) /code (NOMINAL).
VARIABLE ALIGNMENT amount (RIGHT) /town (CENTER).
VARIABLE WIDTH town (12).
DOCUMENT First document line.
MRSETS /MCGROUP NAME=$texts LABEL="Texts" VARIABLES=code town.
VARIABLE ATTRIBUTE VARIABLES=amount ATTRIBUTE=unit("EUR").
DATAFILE ATTRIBUTE ATTRIBUTE=origin("fixture").
SAVE OUTFILE="pspp_compressed.sav" /COMPRESSED.
SAVE OUTFILE="pspp_uncompressed.sav" /UNCOMPRESSED.
DISPLAY DICTIONARY.
LIST.
* pspp_formats.sav: times, quarter and week formats, multiple response sets.
NEW FILE.
DATA LIST LIST /stamp (DATETIME20) clock (TIME8) q1 q2 q3 c1 c2 (F1).
BEGIN DATA
"01-JUL-1980 14:30:15" 14:30:15 1 0 1 2 3
END DATA.
COMPUTE quarter = DATE.DMY(14, 3, 1995).
COMPUTE week = DATE.DMY(6, 1, 2020).
FORMATS quarter (QYR6) week (WKYR8).
MRSETS /MDGROUP NAME=$md LABEL='My dichotomy set' VARIABLES=q1 q2 q3 VALUE=1
  /MCGROUP NAME=$mc LABEL='Colour choices here' VARIABLES=c1 c2.
SAVE OUTFILE="pspp_formats.sav".
LIST.
