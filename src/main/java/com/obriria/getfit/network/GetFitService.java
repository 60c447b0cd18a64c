/*
 * Declares the Retrofit HTTP endpoints: gender-scoped GET calls for the program list, for one
 * program at a given intensity and for the workout of a date, a POST that builds a personal
 * program from a TutorialBody, and a streamed file download. The GET calls send a caller-supplied
 * If-None-Match value, so the server can answer that a cached copy is still current.
 */
package com.obriria.getfit.network;

import com.obriria.getfit.network.model.Main;
import com.obriria.getfit.network.model.Programs;
import com.obriria.getfit.network.model.ProgramsId;
import com.obriria.getfit.network.model.TutorialBody;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GetFitService {

    @GET("{gender}/list")
    Call<Main<ProgramsId>> getFitness(
            @Header("If-None-Match") String header,
            @Path("gender") String gender
    );

    @GET("{gender}/program/{programId}/{intensity}")
    Call<Main<Programs>> getIntensityProgram(
            @Header("If-None-Match") String header,
            @Path("gender") String gender,
            @Path("programId") String programId,
            @Path("intensity") String intensity
    );

    @GET("{gender}/daily_workout/{date}")
    Call<Main<Programs>> getWorkoutOfTheDay(
            @Header("If-None-Match") String header,
            @Path("gender") String gender,
            @Path("date") String date
    );

    @POST("{gender}/personal_program")
    Call<Main<Programs>> getPersonalProgram(
            @Path("gender") String gender,
            @Body TutorialBody body
            );

    @Streaming
    @GET
    Call<ResponseBody> downloadVoiceByUrl(
            @Url String url
    );

}
