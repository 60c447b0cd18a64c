/*
 * Carries one value of the nested ProgramType enum, which has two constants; the constructor does
 * not reject null, so getProgramType may return null.
 */
package com.obriria.getfit.event;

public class PostPregnancyProgramChooseEvent {

    private ProgramType mProgramType;

    public PostPregnancyProgramChooseEvent(ProgramType programType) {
        mProgramType = programType;
    }

    public ProgramType getProgramType() {
        return mProgramType;
    }

    public enum ProgramType {
        POST_PREGNANCY,
        DIASTASIS_RECTI
    }
}
