/*
 * Shows a leaderboard screen. On creation it asks Scoreloop's ScoresController for a 25-entry
 * global score range for the current session's user, keeps a non-cancelable progress dialog up
 * while waiting, and gets the outcome through its own observer callbacks. On success it fills four
 * column layouts with a header, then the rank, name, score and kill count of each score; on
 * failure it shows a toast and closes. A button also opens the library's own leaderboard activity.
 */
package com.galsalia.android.tankassault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.util.List;

public class MyLeaderboardsActivity extends Activity implements RequestControllerObserver
{
	ScoresController myScoresController;
	ProgressDialog pdialog=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard);
		
		// Created before loadScores because loadScores shows it and both callbacks hide or dismiss
		// it.
		pdialog=new ProgressDialog(this);
		pdialog.setMessage("Loading...");
        pdialog.setCancelable(false);
        
        Button goScoreloopBtn=(Button) findViewById(R.id.goScoreloopBtn);
    	goScoreloopBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent scoreloop=new Intent(MyLeaderboardsActivity.this, LeaderboardsScreenActivity.class);
				startActivityForResult(scoreloop, 100);
			}});
        
		loadScores();
	}
	
	
	public void loadScores()
	{
		// Passing this registers the activity as the observer, so the result arrives in one of the
		// two callbacks below.
		myScoresController= new ScoresController(this);

        myScoresController.setSearchList(SearchList.getGlobalScoreSearchList());
        myScoresController.setMode(0);
        
        myScoresController.setRangeLength(25);
        myScoresController.loadRangeForUser(Session.getCurrentSession().getUser());
        
		pdialog.show();		
	}
	
	
	@Override
	public void requestControllerDidFail(RequestController readyController,Exception error) 
	{
		System.out.println("requestControllerDidFail");
		pdialog.dismiss();
		Toast.makeText(this, "Connection Fail.", Toast.LENGTH_SHORT).show();
		// Closes the screen after a failed load, returning the user to the previous screen.
		finish();
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController readyController) 
	{
		pdialog.hide();
		// Each column gets one view per score in the same order, so entry i lines up across the
		// four columns. Views are appended, so another response would add a second header and set
		// of rows below the first.
		List<Score> retrievedScores = myScoresController.getScores();
		System.out.println("Score retrieved: "+retrievedScores.size());
		
		LinearLayout column1= (LinearLayout)findViewById(R.id.leaderboardColumn1);
		LinearLayout column2= (LinearLayout)findViewById(R.id.leaderboardColumn2);
		LinearLayout column3= (LinearLayout)findViewById(R.id.leaderboardColumn3);
		LinearLayout column4= (LinearLayout)findViewById(R.id.leaderboardColumn4);
	    
		TextView label;
		LinearLayout row;
		
		label=new TextView(this);
		label.setText("Rank");
		label.setPadding(0,0,50,5);
		TextView label2=new TextView(this);
		label2.setText("Name");
		label2.setPadding(0,0,50,5);
		TextView label3=new TextView(this);
		label3.setText("   Score");
		label3.setPadding(0,0,50,5);
		TextView label4=new TextView(this);
		label4.setText("   Kill");
		label4.setPadding(0,0,50,5);
		column1.addView(label);
		column2.addView(label2);
		column3.addView(label3);
		column4.addView(label4);
		
		
		for(int i=0;i<retrievedScores.size();i++)
		{
			row=new LinearLayout(this); 
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
			Score score=retrievedScores.get(i);
			label=new TextView(this);
			label.setText(score.getRank()+". ");
			label2=new TextView(this);
			label2.setText(""+score.getUser().getDisplayName());
			label3=new TextView(this);
			// Result and minor result are rounded down to whole numbers: 1234.7 shows as "
			// 1234".
			label3.setText("   "+(int)Math.floor(score.getResult().doubleValue()));
			label4=new TextView(this);
			label4.setText("   "+(int)Math.floor(score.getMinorResult().doubleValue()));
			
			column1.addView(label);
			column2.addView(label2);
			column3.addView(label3);
			column4.addView(label4);
		}
		
		
	}
	
	private String getDeviceId_2()
	{
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String uid = tManager.getDeviceId();

		if (uid.equalsIgnoreCase("000000000000000"))
		{
			uid = ""+(int)(Math.random()*8.9999999E07+1E07);
		}
		return uid;
	}

}
