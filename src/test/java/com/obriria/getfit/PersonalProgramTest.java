package com.obriria.getfit;

import static org.junit.Assert.assertTrue;

import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.Test;

/** The tutorial answers make a personal program at the content server, stored as the user's program. */
public class PersonalProgramTest extends AppTest {
  @Test
  public void answersMakeThePersonalProgram() throws Exception {
    activePersonalProgram();
    String id = new ProgramRepositoryImpl().getPersonalProgram().getId();
    assertTrue(id, id.startsWith("personal-female-") && id.contains("backAndLegs"));
  }
}
