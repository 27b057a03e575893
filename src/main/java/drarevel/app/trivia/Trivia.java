/*
 * Keeps a list of question rows (String arrays) on the Application object, so every activity
 * reaches the same list through getApplication(). setQuestionTime replaces the list and records
 * the category number under "Num" in the "Quests" preferences. It also writes the list as Gson
 * JSON into the "Quest" preferences, under a key chosen by that number. addQuestionTime appends to
 * the in-memory list only and writes nothing to preferences.
 */
package drarevel.app.trivia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Trivia extends Application {
	public ArrayList<String[]> questionTimes = new ArrayList<String[]>();
	
	/**
	 * Returns the field itself rather than a copy, so changes made by the caller change the shared
	 * list.
	 */
	public ArrayList<String[]> getQuestionTime() {
		System.out.println("Retrieving");
		
		for (String[] e : questionTimes) {
			System.out.println(e.toString());
			Log.d("wedsaoi;gljkawefsd;lkfj/as;dklfjal;kdsfja", "e;adkwj,smlfhpoiaskjldfhaoi;sdlfjk");
		}
		return questionTimes;
	}
	
	/**
	 * num picks the key: 0 AllQuestions, 1 BonQuestions, 2 MaQuestions, 3 HisQuestions, 4
	 * BioQuestions, 5 FTQuestions, 6 ChemQuestions, 7 PhyQuestions. For example, num 3 stores the
	 * JSON under HisQuestions. Any other number writes only "Num". Each commit() finishes the
	 * write before the method continues.
	 */
	public void setQuestionTime(ArrayList<String[]> questionTime, int num) {
		System.out.println("Setting");
		// The caller's list object becomes the field, so later edits through either reference are
		// seen by both.
		questionTimes = questionTime;
		Gson gson = new Gson();
		SharedPreferences prefNum = getSharedPreferences("Quests", Context.MODE_PRIVATE);
		prefNum.edit().putInt("Num", num).commit();
		if (num == 0) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("AllQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 1) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("BonQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 2) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("MaQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 3) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("HisQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 4) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("BioQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 5) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("FTQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 6) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("ChemQuestions", gson.toJson(questionTimes)).commit();
		} else if (num == 7) {
			SharedPreferences pref = getSharedPreferences("Quest", Context.MODE_PRIVATE);
			pref.edit().putString("PhyQuestions", gson.toJson(questionTimes)).commit();
		}
		System.out.println(gson.toString());
		for (String[] e : questionTime) {
			System.out.println(e.toString());
			Log.d("wedsaoi;gljkawefsd;lkfj/as;dklfjal;kdsfja", "e;adkwj,smlfhpoiaskjldfhaoi;sdlfjk");
		}
	}
	
	/**
	 * Appends to the in-memory list only; nothing is saved until setQuestionTime runs.
	 */
	public void addQuestionTime (String[] questionTime) {
		System.out.println("Adding");
		questionTimes.add(questionTime);
		for (String[] e : questionTimes) {
			System.out.println(e.toString());
		}
	}
	
	@Override
	public void onCreate () {
		super.onCreate();
	}
}
