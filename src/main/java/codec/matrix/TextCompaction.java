/*
 * Turns characters, raw bytes and digit strings into base-900 codewords appended to a caller's
 * StringBuilder. encodeText runs a submode state machine over the two static lookup tables, builds
 * values below 30 and packs them in pairs. It returns the final submode so that a later call can
 * continue from it. encodeBytes emits a start codeword, packs six-byte groups into five codewords
 * and copies leftover bytes one by one. encodeNumeric converts up to 44 digits at a time by
 * prefixing a 1 and repeatedly dividing by 900.
 */
package codec.matrix;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encodes text, byte and numeric compaction codewords.
 */
public final class TextCompaction {

    /**
     * Each table has 30 entries; a byte's position in the table is the value below 30 written to
     * the text stream, and zero entries are placeholders.
     */
    public static final byte[] UPPER_EMPTY = new byte[] {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58, 35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
    public static final byte[] LOWER_EMPTY = new byte[] {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58, 10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};

    /**
     * Reverse maps indexed by a character code below 128: an entry holds that character's table
     * position, or -1 when the character is absent.
     */
    public static final byte[] upperLookup = new byte[128];
    public static final byte[] lowerLookup = new byte[128];

    // 实际编码使用的文字编码格式
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    // 在初始化的时候就是，逆序初始化 upperLookup
    static {
        // Filling with -1 first leaves every unlisted code absent; the > 0 test skips the zero
        // placeholders, so code 0 never maps to a position.
        Arrays.fill(upperLookup, (byte) -1);

        // 都是生成一个基础的字典，用于后续的检索对比
        int index;
        for (index = 0; index < UPPER_EMPTY.length; ++index) {
            if (UPPER_EMPTY[index] > 0) {
                upperLookup[UPPER_EMPTY[index]] = (byte) index;
            }
        }

        Arrays.fill(lowerLookup, (byte) -1);
        for (index = 0; index < LOWER_EMPTY.length; ++index) {
            if (LOWER_EMPTY[index] > 0) {
                lowerLookup[LOWER_EMPTY[index]] = (byte) index;
            }
        }
    }

    /**
     * 将带编码的文字，分析后按照大写字母、小写字母的样式，进行编码
     *
     * @param msgBytes  需要解析的文字
     * @param pos       开始位置
     * @param count     计算占多少位
     * @param codewords codewords 返回保存的容器
     * @param fnc1      传入的编码状态值 submode
     *
     * @return 返回当前文字解析的编码状态值，决定了后续文字的数字编码方式
     */
    public static int encodeText(CharSequence msgBytes, int pos, int count, StringBuilder codewords, int fnc1) {

        // tmp collects the values below 30 before pairing, and mode starts from the submode the
        // caller passes in.
        StringBuilder tmp = new StringBuilder(count);
        int mode = fnc1;
        int i = 0;

        // 遍历每一个文字
        while (true) {
            // 取出文字
            int ch = msgBytes.charAt(pos + i);
            // A branch either appends values for ch and breaks so that i advances, or appends a
            // switch value, changes mode and continues, so the same character is examined again in
            // the new mode.
            switch (mode) {
                // 根据状态值执行不同的方案
                case 0:
                    // isUpperCase also accepts space, which is written as 26 instead of ch - 65;
                    // for 'C' the value is 67 - 65 = 2.
                    if (isUpperCase((char) ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 65));
                        }
                    } else {
                        // A lower-case character latches mode 1 after value 27, and a mixed
                        // character latches mode 2 after 28; either way the character is then
                        // re-read in the new mode.
                        if (isLowerCase((char) ch)) {
                            tmp.append((char) 27);
                            mode = 1;
                            continue;
                        }

                        if (isMixed((char) ch)) {
                            tmp.append((char) 28);
                            mode = 2;
                            continue;
                        }

                        // Any other character becomes a one-character shift: 29, then its
                        // lowerLookup position, with mode unchanged.
                        tmp.append((char) 29);
                        tmp.append((char) lowerLookup[ch]);
                    }
                    break;
                case 1:
                    if (isLowerCase((char) ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 97));
                        }
                    } else {
                        // An upper-case letter in mode 1 is shifted for this character only: 27,
                        // then ch - 65, and mode stays 1.
                        if (isUpperCase((char) ch)) {
                            tmp.append((char) 27);
                            tmp.append((char) (ch - 65));
                            break;
                        }
                        if (isMixed((char) ch)) {
                            tmp.append((char) 28);
                            mode = 2;
                            continue;
                        }
                        tmp.append((char) 29);
                        tmp.append((char) lowerLookup[ch]);
                    }
                    break;
                case 2:
                    // In this mode, mixed membership is tested before the letter tests.
                    if (isMixed((char) ch)) {
                        tmp.append((char) upperLookup[ch]);
                    } else if (isUpperCase((char) ch)) {
                        // Value 28 returns to mode 0 here; it is the same value that enters mode 2
                        // from mode 0 or mode 1.
                        tmp.append((char) 28);
                        mode = 0;
                        continue;
                    } else if (isLowerCase((char) ch)) {
                        tmp.append((char) 27);
                        mode = 1;
                        continue;
                    } else {

                        // Looks one character ahead: if the next character is in lowerLookup,
                        // value 25 latches mode 3 so the run stays there instead of writing 29
                        // before each character.
                        int next = pos + i + 1;
                        if (next < count) {
                            char nextChar = msgBytes.charAt(next);
                            if (lowerLookup[nextChar] != -1) {
                                tmp.append((char) 25);
                                mode = 3;
                                continue;
                            }
                        }

                        tmp.append((char) 29);
                        tmp.append((char) lowerLookup[ch]);
                    }
                    break;
                default:
                    // In mode 3 and any other mode value, a character in lowerLookup is written as
                    // its position; anything else emits 29, drops back to mode 0 and is re-read
                    // there.
                    if (lowerLookup[ch] == -1) {
                        tmp.append((char) 29);
                        mode = 0;
                        continue;
                    }

                    tmp.append((char) lowerLookup[ch]);
            }

            // After count characters, values are packed in pairs as first * 30 + second; for
            // example, values 2 and 5 give 2 * 30 + 5 = 65.
            if (++i >= count) {
                int len = tmp.length();
                char h = 0;

                int j;
                for (j = 0; j < len; ++j) {
                    boolean odd = (j % 2) != 0;
                    if (odd) {
                        h = (char) (h * 30 + tmp.charAt(j));
                        codewords.append(h);
                    } else {
                        h = tmp.charAt(j);
                    }
                }

                // With an odd length the last value has no partner, so 29 fills the second half: a
                // lone 2 becomes 2 * 30 + 29 = 89.
                if (len % 2 != 0) {
                    // 如果最后一个是计数的末尾，补上一个 pad
                    codewords.append((char) (h * 30 + 29));
                }
                break;
            }
        }

        // The caller passes this submode back in as fnc1 on the next call.
        return mode;
    }

    /**
     * Encode the source bytes using byte compaction.
     *
     * @param bytes      数组
     * @param startPos   开始位置
     * @param count      计算的大小
     * @param startMode  样式对应的编码值，决定了后续文字的数字编码方式
     * @param codewords  返回的容器 StringBuilder
     */
    public static void encodeBytes(byte[] bytes, int startPos, int count, int startMode, StringBuilder codewords) {

        // The start codeword is 913 for a single byte when startMode is 0, 924 when count is a
        // multiple of 6, and 901 otherwise; for example, count 12 gives 924 and count 7 gives 901.
        Character startModeName;
        if (count == 1 && startMode == 0) {
            startModeName = 913;
        } else {
            if (count % 6 == 0) {
                startModeName = 924;
            } else {
                startModeName = 901;
            }
        }

        // 拼接上启动码
        codewords.append(startModeName);

        int i;
        if (count >= 6) {
            // 每 6 个字节转换为 5 个 900 进制的码字
            char[] chars = new char[5];
            // The loop runs while at least six bytes remain from i, and it leaves i at the first
            // leftover byte for the tail loop. Six bytes are at most 2^48 = 281,474,976,710,656,
            // which is below 900^5 = 590,490,000,000,000, so five digits always suffice.
            for (i = startPos; startPos + count - i >= 6; i += 6) {
                long value = 0L;
                for (int k = 0; k < 6; ++k) {
                    value = (value << 8) + (bytes[i + k] & 255);
                }
                // Digits come out least significant first: bytes 0,0,0,0,3,133 give the value 901
                // and chars [1,1,0,0,0], which are appended as 0,0,0,1,1.
                for (int k = 0; k < 5; ++k) {
                    chars[k] = (char) (int) (value % 900L);
                    value /= 900L;
                }
                for (int k = 4; k >= 0; --k) {
                    codewords.append(chars[k]);
                }
            }
        } else {
            i = startPos;
        }

        // Leftover bytes, or all bytes when count is under 6, become one codeword each, holding
        // the unsigned value from 0 to 255; with count 8, the last two bytes take this path.
        for (; i < startPos + count; ++i) {
            codewords.append((char) (bytes[i] & 255));
        }
    }

    /**
     * Encode numeric data.
     *
     * @param postalCode the digits to encode
     * @param startPos   the start position of the digits. This is the index into the input string.
     * @param count      the number of digits to read from the string
     * @param codewords  the encoded codewords
     */
    public static void encodeNumeric(String postalCode, int startPos, int count, StringBuilder codewords) {

        StringBuilder buffer = new StringBuilder(count / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);

        for (int i = 0; i < count; ) {

            buffer.setLength(0);

            // Digits are taken 44 at a time, so 100 digits split into segments of 44, 44 and 12.
            int segmentLength = Math.min(44, count - i);
            // The leading 1 keeps leading zeros from being lost: "007" becomes 1007, which yields
            // the codewords 1 and 107. A non-digit character makes the BigInteger constructor
            // throw NumberFormatException.
            String subString = "1" + postalCode.substring(startPos + i, startPos + i + segmentLength);

            BigInteger bigInteger = new BigInteger(subString);
            // Remainders are produced lowest first into buffer, and the loop below appends them in
            // reverse.
            do {
                buffer.append((char) bigInteger.mod(num900).intValue());
                bigInteger = bigInteger.divide(num900);
            } while (!bigInteger.equals(zero));

            int j = buffer.length();

            while (--j >= 0) {
                codewords.append(buffer.charAt(j));
            }

            i += segmentLength;
        }
    }

    /**
     * Accepts only the ASCII range '0' to '9'.
     */
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * 大写字母
     */
    public static boolean isUpperCase(char ch) {
        return ch == ' ' || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * 小写字母
     */
    public static boolean isLowerCase(char ch) {
        return ch == ' ' || (ch >= 'a' && ch <= 'z');
    }

    /**
     * 检索 upperLookup
     */
    public static boolean isMixed(char ch) {
        // Valid only for codes below 128, the length of upperLookup.
        return upperLookup[ch] != -1;
    }

}
