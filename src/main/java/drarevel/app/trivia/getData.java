/*
 * Background task that gathers up to twenty unused question rows from a Google spreadsheet through
 * the GData spreadsheet API and hands them to Trivia. onPreExecute shows a "Please Wait" dialog on
 * the UI thread. doInBackground runs questioned, which logs in, finds the spreadsheet by title,
 * takes the worksheet whose position equals category, and reads random rows. It keeps rows whose
 * column G is FALSE and flips column G on every row it reads. onPostExecute closes the dialog
 * whether or not the fetch worked. setCat and setInt must be called before execute to take effect.
 */
package drarevel.app.trivia;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.CellEntry;
import com.google.gdata.data.spreadsheet.CellFeed;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.data.spreadsheet.WorksheetEntry;
import com.google.gdata.data.spreadsheet.WorksheetFeed;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class getData extends AsyncTask<Void,Void,Void> {
	public AlertDialog.Builder dlg;
	public AlertDialog dlg2;
	int result = 0;
	int category = 0;
	int numQ = 0;
	Context incom;
	Trivia triv;
	AlertDialog.Builder alertDialogbuilder1;
	Intent zxcv;
	/**
	 * The Application is cast to Trivia, so passing any other Application type throws
	 * ClassCastException. The Context is used to build the dialog.
	 */
	public getData(Application incoming, Context intom) { 
		   incom = intom;
		   triv = (Trivia)incoming;
	}
	@Override
	   protected void onPreExecute() {
		  // Runs on the UI thread before doInBackground, so the dialog is already visible while
		  // the network work runs.
		  super.onPreExecute();
		   alertDialogbuilder1 = new AlertDialog.Builder(
					new ContextThemeWrapper(incom,
							android.R.style.Theme_Black));
			alertDialogbuilder1.setTitle("Please Wait");
			alertDialogbuilder1.setMessage("Please Wait...We are getting 20 questions just for you."); 
			alertDialogbuilder1.setIcon(R.drawable.hdpi);
			dlg2 = alertDialogbuilder1.create();
		    dlg2.show();
		   System.out.println("HIasdfiklasdJf;kIIIIIII");
		   
		  
		  
	   }//end onPreeExecute
	@Override
	protected Void doInBackground (Void...params) {
		// Checked failures from questioned are printed and swallowed. On failure Trivia is not
		// updated, but onPostExecute still runs.
		try {
			questioned();
		} catch (AuthenticationException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// Always null, so onPostExecute always receives null as its result.
		return null;
	   }
	@Override
	protected void onPostExecute(Void result) {
	     super.onPostExecute(result);
	     Log.d("IMPOTENT",(result)+"\t");
		// Closing the dialog here, on the UI thread, also covers runs where questioned failed.
		dlg2.cancel();
	     
		 System.out.println("HIIIIIIIsekj12345678alkjsdhfjI");
	   }
	@Override
	protected void onProgressUpdate (Void...values) {
		super.onProgressUpdate(values);
		System.out.println(values.toString());
	}
	/**
	 * The category number is used twice: as the worksheet position in questioned and as the key
	 * number passed to Trivia.setQuestionTime.
	 */
	public void setCat(int num) {
		category = num;
	}
	public int getCat() {
		return category;
	}
	public void setInt(Context incoming) {
		
		incom = incoming;
	}
	/**
	 * Collects rows into quized. It counts kept rows in numQ and finally stores the list in Trivia
	 * under the current category.
	 */
	private void questioned () throws AuthenticationException, MalformedURLException, IOException, ServiceException, URISyntaxException {
		System.out.println("HELLO");
		
		ArrayList<String[]> quized = new ArrayList<String[]>();
		ArrayList<Integer> numbing = new ArrayList<Integer>();
		String USERNAME = "quiz.account@mail.example";
		String PASSWORD = "PASSWORD_PLACEHOLDER";
		int count = 0;
		for (int i = 0; i < 20; i++) {
			  numbing.add(i);
		  }
		try {
		  // Connect to spreadsheet
		  SpreadsheetService service = new SpreadsheetService(
		      "MySpreadsheetIntegration-v1");
		  service.setProtocolVersion(SpreadsheetService.Versions.V3);
		  // Logs in with fixed account details; a rejected login throws AuthenticationException,
		  // which doInBackground catches.
		  service.setUserCredentials(USERNAME, PASSWORD);

		  // Define the URL to request.
		  URL SPREADSHEET_FEED_URL = new URL(
		      "https://spreadsheets.google.com/feeds/spreadsheets/private/full");

		  // Make a request to the API
		  SpreadsheetFeed feed = service.getFeed(SPREADSHEET_FEED_URL,
		      SpreadsheetFeed.class);
		  List<SpreadsheetEntry> spreadsheets = feed.getEntries();
		  spreadsheets.size();
		  // Starts from the first entry. An empty feed throws IndexOutOfBoundsException here.
		  SpreadsheetEntry spreadsheet = spreadsheets.get(0);
		  // If entry 0 already has the wanted title the body never runs. Otherwise entries are
		  // read from index 0 until a title matches, ignoring case.
		  for(int i =0;!spreadsheet.getTitle().getPlainText().equalsIgnoreCase("Copy of Copy of Trivia");i++)
		  {
			    spreadsheet = spreadsheets.get(i);

			  System.out.println(spreadsheet.getTitle().getPlainText());
			  if (spreadsheet.getTitle().getPlainText().equalsIgnoreCase("Copy of Copy of Trivia")) {
			    break;
			    
			    }
			  
		  }
		  System.out.println(spreadsheet.getTitle().getPlainText());
		  

		  // Get the worksheet of the selected category.
		  WorksheetFeed worksheetFeed = service.getFeed(
		      spreadsheet.getWorksheetFeedUrl(), WorksheetFeed.class);
		  List<WorksheetEntry> worksheets = worksheetFeed.getEntries();
		  // category selects the worksheet by position, so category numbers must match the sheet
		  // order.
		  WorksheetEntry worksheet = worksheets.get(category);
		  System.out.println(worksheet.getTitle().getPlainText());
		  

		  // Fetch cell feeds of random rows of the worksheet.
		  Random random = new Random();
		
			  int i1 = random.nextInt(4)+1;
		  
		  int counted = 0;
		  // Cell values carry over from one fetched row to the next.
		  String h1 = "";
		  String h2 = "";
		  String h3 = "";
		  String h4 = "";
		  String h5 = "";
		  String h6 = "";
		  String h7 = "";
		  // Runs 20 times (0 to 19), plus one extra pass for each i-- below.
		  for (int i = 0; i < 20; i++) {
			  // Picks a row from 1 to rowCount-1. For example, 50 rows gives nextInt(49) + 1, a
			  // value from 1 to 49, so row 1 is never picked. The worksheet needs at least 2 rows,
			  // or nextInt throws.
			  int s = random.nextInt(worksheet.getRowCount()-1) +1;
			 
				  Log.d("ROW NEXTED",(s)+"");
				  // Requests rows s and s+1, columns 1 to 7. For example, s = 5 returns cells A5
				  // through G6, so the h values can end up holding row 6 cells.
				  URL cellFeedUrl = new URI(worksheet.getCellFeedUrl().toString()
						    + "?min-row=" + s + "&max-row=" + (s+1) + "&min-col=1" + "&max-col=7").toURL();
						CellFeed cellFeed = service.getFeed(cellFeedUrl, CellFeed.class);
						  
						counted++;
						
							for (CellEntry cell : cellFeed.getEntries()) {
								System.out.print(""+cell.getCell().getInputValue()+"\t");
						    	// Each column number fills its own variable. Columns 1 and 2 take
						    	// the displayed plain text; columns 3 to 7 take the raw input
						    	// value.
						    	if (cell.getCell().getCol()==1) {
						    		cell.getCell().getInputValue();
						   			
						    		h1 = cell.getPlainTextContent();
						    		System.out.println(h1+"Shit 1");}
						    	else if (cell.getCell().getCol()==2) {
						    		cell.getCell().getInputValue();
						    		h2 = cell.getPlainTextContent();
						    		System.out.println(h2+"Shit 2");
						    	}
						    	else if (cell.getCell().getCol()==3) {
						    		h3 = cell.getCell().getInputValue();
						    		System.out.println(h3+"Shit 3");
						    	}
						    	else if (cell.getCell().getCol()==4) {
						    		h4 = cell.getCell().getInputValue();
						    		System.out.println(h4+"Shit 4");
						    	}
						    	else if (cell.getCell().getCol()==5) {
						    		h5 = cell.getCell().getInputValue();
						    		System.out.println(h5+"Shit 5");
						    	}
						    	else if (cell.getCell().getCol()==6) {
						    		h6 = cell.getCell().getInputValue();
						    		System.out.println(h6+"Shit 6");
						    	}
						    	else if (cell.getCell().getCol()==7) {
						    		h7 = cell.getCell().getInputValue();
						    		System.out.println(h7+"Shit 7");
						    	}
						    	// Column G marks whether the question was already used; it is toggled here.
						    	if (h7.equalsIgnoreCase("FALSE")) {
							    	
							    		// The title check limits the toggle to row s's own G cell.
							    		// For example, s = 12 matches only "G12", never G13. When
							    		// that cell arrives, h7 has just been set from it.
							    		if (cell.getTitle().getPlainText().equals("G"+s)) {
							                // The change is made locally and then sent with
							                // update(), which writes the new value to the
							                // spreadsheet.
							                cell.changeInputValueLocal("TRUE");
							                cell.update();
							                System.out.println("The answer is TRUE");
							                // Holds columns 1 to 6 as they stand when G is
							                // reached; the column 7 flag is not included.
							                String[] nq = {h1, h2, h3, h4, h5, h6};
							                System.out.println(h1+"1 asdfasdfasdfasdf");
							                quized.add(nq);
							                System.out.println(quized.size());
							                numQ++;
							    		}
						    		
							    	}
						    	else if (h7.equalsIgnoreCase("TRUE")) {
						    		
						    		// A row already marked TRUE is reset to FALSE and not
						    		// collected.
						    		if (cell.getTitle().getPlainText().equals("G"+s)) {
						                cell.changeInputValueLocal("FALSE");
						                cell.update();
						               
						                // Undoing the loop step makes the outer loop draw another
						                // row, so skipped rows do not count toward the twenty.
						                i--;
						                System.out.println("The answer is FALSE");
						    		}
						    	}
						    	
						    

						    }
			  
		  }
		  if (h1.isEmpty()) {
			  count++;
		  }
		  if (h2.isEmpty()) {
			  count++;
		  }
		  if (h3.isEmpty()) {
			  count++;
		  }
		  if (h4.isEmpty()) {
			  count++;
		  }
		  if (h5.isEmpty()) {
			  count++;
		  }
		  if (h6.isEmpty()) {
			  count++;
		  }
		  for (String[] e:quized )
		  {
		  System.out.println(e[0]);
		  Log.d("wedsaoi;gljkawefsd;lkfj/as;dklfjal;kdsfja", "e;adkwj,smlfhpoiaskjldfhaoi;sdlfjk");
		  }
		  
		  Log.d("Before Crash",quized+"\t"+triv);
		  // Hands the list to Trivia, which saves it as JSON under the key for this category.
		  triv.setQuestionTime(quized, getCat());
		  Log.d("After Crash",quized+"\t"+triv);
		  return;
		} catch (NullPointerException e) {
			 Log.d("ERROR",e.toString()+"");
			e.printStackTrace();
		} 
	
	}
	
}
