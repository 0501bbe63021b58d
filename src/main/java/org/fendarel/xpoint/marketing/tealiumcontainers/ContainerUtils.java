/*
 * Joins a string array into one bracketed, comma-separated string: {"a", "b"} becomes "[a, b]" and
 * an empty array becomes "[]".
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

public class ContainerUtils {

    public static String setStringFromArray(String [] array){
        String result ="[";
        for(int i = 0; i<array.length;i++){
            if(i == array.length-1)
                result += array[i];
            else
                result += array[i] + ", ";
        }
        return result+ "]";
    }

}
