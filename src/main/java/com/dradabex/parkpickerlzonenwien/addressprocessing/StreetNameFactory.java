/*
 * Maps the first letter of a street name to the static list of streets that start with it.
 */
package com.dradabex.parkpickerlzonenwien.addressprocessing;

import java.util.regex.Pattern;

public class StreetNameFactory {

    public StreetNameFactory() {
        super();
    }

    /**
     * Matching is exact and case-sensitive, so only capital letters hit a branch. "Ä", "Ö" and "Ü"
     * share the lists of A, O and U. Letters with no branch, such as "X", get an empty array. The
     * returned list is the shared static array itself, not a copy.
     */
    public static String[] getStreetsWithLetter(String letter) {
        String[] streets;
        if("A".equals(letter)) streets = StreetsA.STREETS_A;
        else if("Ä".equals(letter))  streets = StreetsA.STREETS_A;
        else if("B".equals(letter))  streets = StreetsB.STREETS_B;
        else if("C".equals(letter))  streets = StreetsC.STREETS_C;
        else if("D".equals(letter))  streets = StreetsD.STREETS_D;
        else if("E".equals(letter))  streets = StreetsE.STREETS_E;
        else if("F".equals(letter))  streets = StreetsF.STREETS_F;
        else if("G".equals(letter))  streets = StreetsG.STREETS_G;
        else if("H".equals(letter))  streets = StreetsH.STREETS_H;
        else if("I".equals(letter))  streets = StreetsI.STREETS_I;
        else if("J".equals(letter))  streets = StreetsJ.STREETS_J;
        else if("K".equals(letter))  streets = StreetsK.STREETS_K;
        else if("L".equals(letter))  streets = StreetsL.STREETS_L;
        else if("M".equals(letter))  streets = StreetsM.STREETS_M;
        else if("N".equals(letter))  streets = StreetsN.STREETS_N;
        else if("O".equals(letter))  streets = StreetsO.STREETS_O;
        else if("Ö".equals(letter))  streets = StreetsO.STREETS_O;
        else if("P".equals(letter))  streets = StreetsP.STREETS_P;
        else if("Q".equals(letter))  streets = StreetsQ.STREETS_Q;
        else if("R".equals(letter))  streets = StreetsR.STREETS_R;
        else if("S".equals(letter))  streets = StreetsS.STREETS_S;
        else if("T".equals(letter))  streets = StreetsT.STREETS_T;
        else if("U".equals(letter))  streets = StreetsU.STREETS_U;
        else if("Ü".equals(letter))  streets = StreetsU.STREETS_U;
        else if("V".equals(letter))  streets = StreetsV.STREETS_V;
        else if("W".equals(letter))  streets = StreetsW.STREETS_W;
        else if("Y".equals(letter))  streets = StreetsY.STREETS_Y;
        else if("Z".equals(letter))  streets = StreetsZ.STREETS_Z;
        else if(Pattern.matches("[1-9].+", letter))  streets = StreetsNumbers.STREETS_NUMBERS;
        else streets = new String[]{};

        return streets;
    }

}
