/*
 * Decodes Base64 text into bytes using lookup tables filled once in a static initializer. decode
 * strips spaces, tabs and line breaks in place, then walks the text in four-character groups, each
 * turned into three bytes; only the last group may carry padding, which shortens its output to one
 * or two bytes. A character outside the alphabet, a length not divisible by four, or nonzero
 * leftover bits in a padded group makes decode return null.
 */
package com.caltadex.shop.util;

public final class Base64Codec
{

    private static char encodeTable[];
    private static byte decodeTable[];
    private static char PAD_CHAR = 61;

    // Returns null for malformed input and an empty array for empty input.
    public static byte[] decode(String inStr)
    {
        byte result[] = null;
        if(inStr != null)
        {
            char source[] = inStr.toCharArray();
            // Whitespace is compacted out of the char array copy, so len counts only the remaining
            // characters and source[0..len) holds them; the caller's string is untouched.
            int len = removeWhitespace(source);
            // After stripping, the length must be a multiple of four; for example three characters
            // return null.
            if(len % 4 != 0)
                return result;
            int numGroups = len / 4;
            // Whitespace-only input also ends here, because len is counted after stripping.
            if(numGroups == 0)
                return new byte[0];
            // Sized for the unpadded case; a padded last group copies into a shorter array further
            // down.
            byte decodedData[] = new byte[numGroups * 3];
            char group[] = new char[4];
            int srcIndex = 0;
            int destIndex = 0;
            int i;
            // Every group but the last is decoded here, since only the final one may contain
            // padding; afterwards i equals numGroups - 1 and destIndex equals i * 3.
            for(i = 0; i < numGroups - 1; i++)
            {
                group[0] = source[srcIndex++];
                if(!isBase64Char(group[0]))
                    return result;
                group[1] = source[srcIndex++];
                if(!isBase64Char(group[1]))
                    return result;
                group[2] = source[srcIndex++];
                if(!isBase64Char(group[2]))
                    return result;
                group[3] = source[srcIndex++];
                if(!isBase64Char(group[3]))
                    return result;
                // isBase64Char has confirmed each char is below 128, so the lookup stays inside
                // the 128-entry table and yields a 6-bit value from 0 to 63.
                byte b1 = decodeTable[group[0]];
                byte b2 = decodeTable[group[1]];
                byte b3 = decodeTable[group[2]];
                byte b4 = decodeTable[group[3]];
                // Three bytes come from 24 bits: the first takes all 6 bits of b1 and the top 2 of
                // b2, the second the low 4 of b2 and the top 4 of b3, the third the low 2 of b3
                // and all of b4; the byte cast drops bits shifted above 8.
                decodedData[destIndex++] = (byte)(b1 << 2 | b2 >> 4);
                decodedData[destIndex++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                decodedData[destIndex++] = (byte)(b3 << 6 | b4);
            }

            group[0] = source[srcIndex++];
            // In the final group the first two characters must be alphabet symbols; padding is
            // accepted only in the third and fourth places.
            if(!isBase64Char(group[0]))
                return result;
            group[1] = source[srcIndex++];
            if(!isBase64Char(group[1]))
                return result;
            byte b1 = decodeTable[group[0]];
            byte b2 = decodeTable[group[1]];
            group[2] = source[srcIndex++];
            group[3] = source[srcIndex++];
            // Both symbols give three bytes, both padding gives one byte, and a symbol then
            // padding gives two; any other mix, such as padding followed by a symbol, leaves
            // result null.
            if(isBase64Char(group[2]) && isBase64Char(group[3]))
            {
                byte b3 = decodeTable[group[2]];
                byte b4 = decodeTable[group[3]];
                decodedData[destIndex++] = (byte)(b1 << 2 | b2 >> 4);
                decodedData[destIndex++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                decodedData[destIndex++] = (byte)(b3 << 6 | b4);
                result = decodedData;
            } else
            if(isPadChar(group[2]) && isPadChar(group[3]))
            {
                // With one output byte only the top 2 bits of b2 are used, so its low 4 bits must
                // be zero or result stays null.
                if((b2 & 0xf) == 0)
                {
                    // The first i * 3 bytes come from the full groups and destIndex equals i * 3,
                    // so the extra byte lands right after them; two groups give an array of 4.
                    result = new byte[i * 3 + 1];
                    System.arraycopy(decodedData, 0, result, 0, i * 3);
                    result[destIndex] = (byte)(b1 << 2 | b2 >> 4);
                }
            } else
            if(isBase64Char(group[2]) && isPadChar(group[3]))
            {
                byte b3 = decodeTable[group[2]];
                // Example: symbols valued 19, 22 and 4 then padding give b3 & 3 == 0 and two
                // bytes, (19 << 2) | (22 >> 4) = 77 and (6 << 4) | (4 >> 2) = 97.
                if((b3 & 3) == 0)
                {
                    result = new byte[i * 3 + 2];
                    System.arraycopy(decodedData, 0, result, 0, i * 3);
                    result[destIndex] = (byte)(b1 << 2 | b2 >> 4);
                    result[destIndex + 1] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                }
            }
        }
        return result;
    }

    // Compacts non-whitespace chars to the front and returns their count.
    private static int removeWhitespace(char source[])
    {
        if(source != null)
        {
            int i = 0;
            int length = source.length;
            int index = 0;
            while(i < length)
            {
                if(!isWhitespace(source[i]))
                    source[index++] = source[i];
                i++;
            }
            return index;
        } else
        {
            return 0;
        }
    }

    private static boolean isWhitespace(char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c)
    {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c)
    {
        // Chars at or above 128 are rejected before the lookup so the index never passes 127; any
        // char left at -1 in the table, the padding char among them, is not a symbol.
        return c >= '\200' ? false : decodeTable[c] != -1;
    }

    /**
     * Every decode entry starts at -1 so any char not assigned below counts as invalid; upper-case
     * letters map to 0..25, lower-case to 26..51, digits to 52..61 and two more codes to 62 and
     * 63, and the encode table holds the inverse mapping.
     */
    static 
    {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for(int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        for(char i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte)(i - 65);

        for(char i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte)((i - 97) + 26);

        for(char i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte)((i - 48) + 52);

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for(int i = 0; i <= 25; i++)
            encodeTable[i] = (char)(i + 'A');

        for(int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char)(j + 'a');

        for(int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char)(j + '0');

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
}
