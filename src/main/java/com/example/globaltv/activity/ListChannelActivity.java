/*
 * Channel picker for one category, shown over the player. Channels come from ChaineDAO and the
 * category name from CategorieDAO, and ChaineAdapter fills the list. Tapping a row starts
 * ChaineActivity with a .ts URL unless that row is already playing, stores the position in
 * ChaineActivity.clicked, and closes the picker. A horizontal swipe over the list, or DPAD left or
 * right, loads the previous or next "live" category, rebuilds the adapter and resets clicked. The
 * server mode, code and password are copied from CategorieActivity's static fields.
 */
package com.example.globaltv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.adapter.ChaineAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.param.Config;
import com.example.globaltv.param.Utils;
import com.example.globaltv.service.Categorie;
import com.example.globaltv.service.Chaine;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ListChannelActivity extends Activity  implements View.OnTouchListener{

	ListView lv;
	ChaineAdapter adapter;

	ChaineDAO chaineDAO;
	CategorieDAO categorieDAO;
	LinearLayout layout, linear;
	RelativeLayout main;
	TextView txtCategorie;


	Categorie categorie;

	/**
	 * Replaced by a fresh list on each category change; the adapter is rebuilt over the new list
	 * each time.
	 */
	ArrayList<Chaine> chaineList = new ArrayList<Chaine>();

	/**
	 * Current category id; starts from the intent extra and moves with left and right navigation.
	 */
	int indexCategorieId=0;

	// Server
	String code;
	String password;
	String mode;


	
	 /**
	  * Swipe state for this class's own onTouch; the list's touch listener keeps separate copies.
	  */
	 float x1 = 0;
	 float x2 = 0;
	 int MIN_DISTANCE = 150;
	 
	 /**
	  * Set and cleared within one call on the UI thread, so a left or right step runs to its end
	  * before the next one.
	  */
	 Boolean getCategorieAction=false;
	 
	 String categorieNom="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_channel);

		lv = (ListView) findViewById(R.id.listView1);
		layout= (LinearLayout) findViewById(R.id.layout);
		main = (RelativeLayout) findViewById(R.id.main);
		txtCategorie= (TextView) findViewById(R.id.txtCategorie);
		
		linear= (LinearLayout) findViewById(R.id.linear);
		
		// The "categorieId" extra must be present and stored as an Integer.
		indexCategorieId= (Integer)getIntent().getExtras().get("categorieId");
		

		chaineDAO= new ChaineDAO(getBaseContext());
		categorieDAO= new CategorieDAO(getBaseContext());
		
		// Screen size
		int width = 0;
		int height = 0;
		try{
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height= display.getHeight();
		}catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }

		ViewGroup.LayoutParams params = null;
		try{
			params = main.getLayoutParams();
			params.height = height;
			params.width = width;
			main.setLayoutParams(params);

			// At 0.8 alpha the panel is partly see-through.
			layout.setAlpha(0.8f);
		}catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }

		try{
			//Initialisation
			code= CategorieActivity.code;
	 		password = CategorieActivity.password;
	 		mode= CategorieActivity.mode;

			//get categorie
			categorie= categorieDAO.getCategorieById(String.valueOf(indexCategorieId));
			// Example: a category named "news" shows " << NEWS >>".
			txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
			
			chaineList= chaineDAO.getChaineListSortedByCategorie(String.valueOf(indexCategorieId));
			
			
			Log.e("List Channel: chaineList", chaineList.toString());
			adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine, chaineList);
			lv.setAdapter(adapter);
			
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				
		}catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }
		
		// Preselects the row that is playing; -1 selects nothing.
		lv.setSelection(ChaineActivity.clicked);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {

				try{
					

					// Picking the row that is already playing only closes the picker, leaving the
					// current stream running.
					if(ChaineActivity.clicked != position){
						Intent chaine = new Intent(getBaseContext(), ChaineActivity.class);
						chaine.putExtra("categorieId", indexCategorieId);
						// Example: pathServer/mode/code/password/42.ts for channel id 42.
						chaine.putExtra("lien", Config.pathServer+"/"+mode+"/"+code+"/"+password+"/"+chaineList.get(position).getId()+".ts");
						// With the default launch mode, FLAG_ACTIVITY_CLEAR_TOP finishes an
						// existing ChaineActivity below this list and starts a fresh one with the
						// new link.
						chaine.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(chaine);
						
					}
					
					// Stored before finishing so the next picker opens on this row.
					ChaineActivity.clicked= position;

					finish();

				}catch(Exception e2){
		        	Utils.writeToFile(new Exception().getStackTrace(), e2);
		        }
			}
		});

		lv.setOnTouchListener(new View.OnTouchListener() {
			 float x1 = 0;
			 float x2 = 0;
			 int MIN_DISTANCE = 150;
		  @Override
		  public boolean onTouch(View v, MotionEvent event) {
		   
		   // Only the first pointer (id 0) is tracked, so extra fingers cannot start or end a
		   // swipe.
		   int pointerIndex = event.getActionIndex();
           int pointerId = event.getPointerId( pointerIndex );
           
           Log.i("pointerId", Integer.toString(pointerId));
           
           if(pointerId<1){
        	   
           
	          switch (event.getAction()) {
	          case MotionEvent.ACTION_DOWN:
	              x1 = event.getX();
	              break;
	          case MotionEvent.ACTION_UP:
	              x2 = event.getX();
	              float deltaX = x2 - x1;
	              // Swipes need more than 150 px: from x1=100 to x2=300 (delta 200) goes to the
	              // next category, and from 300 to 100 goes back.
	              if (Math.abs(deltaX) > MIN_DISTANCE){
	                  if (x2 > x1) {
	                      Log.i("onTouch", "Left to Right swipe [Next]"); 
	                      getCategorieRight();
	                      
	                  }else { 
	                      Log.i("onTouch", "Right to Left swipe [Previous]");
	                      getCategorieLeft();
	                  }
	              }
	              break;
	          
	           }   
           }    
           // Returning false leaves scrolling and item clicks to the list.
           return false;
		  }
		 });
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try{
			
		    // Left and right switch category on key release and are consumed; up and down fall
		    // through and move the list selection.
		    if(event.getAction()==KeyEvent.ACTION_UP){
				if((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)){
				    getCategorieLeft();
				    return true;
				}else if((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)){
				    getCategorieRight();
				    return true;
				}
				    
			}
		}catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }


		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds a fresh row view from the adapter and performs a click at that position, which runs
	 * the item click listener.
	 */
	public void clickItem(final ListView listView, final int position) {
	    try{
	    	View v = adapter.getView(position, null, listView);
	        listView.performItemClick(v, position, adapter.getItemId(position));
	        v.setSelected(true);
	    }catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	

	//Get previous category
	public void  getCategorieLeft(){
		// Moves to the previous "live" category; an empty name means none was found, and the list
		// stays as it is.
		if(!getCategorieAction){
			getCategorieAction = true;
			categorie= categorieDAO.getCategorieBeforeByIdAndType(String.valueOf(indexCategorieId), "live");
			
			if(categorie.getNom().length()>0){
				chaineList.clear();
				adapter.clear();
				txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
				// A new adapter is built instead of updating the old one, whose data was cleared
				// above.
				chaineList= chaineDAO.getChaineListSortedByCategorie(String.valueOf(categorie.getId()));
				adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine, chaineList);
				lv.setAdapter(adapter);
				
				// Updated after loading so the next step continues from this category; clicked is
				// reset because row positions refer to the new list.
				indexCategorieId=categorie.getId();
				//Initialisation
				ChaineActivity.clicked=-1;
			}
			
			getCategorieAction = false;
		}
			
	  
	}
	//Get next category
	public void  getCategorieRight(){
		// Mirror of getCategorieLeft, using the following "live" category.
		if(!getCategorieAction){
			getCategorieAction = true;
			categorie= categorieDAO.getCategorieAfterByIdAndType(String.valueOf(indexCategorieId), "live");
			
			if(categorie.getNom().length()>0){
				chaineList.clear();
				adapter.clear();
				txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
				chaineList= chaineDAO.getChaineListSortedByCategorie(String.valueOf(categorie.getId()));
				adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine, chaineList);
				lv.setAdapter(adapter);
				
				indexCategorieId=categorie.getId();
				//Initialisation
				ChaineActivity.clicked=-1;
			}
			
			getCategorieAction = false;
		}
		 
	}



	/**
	 * Same swipe detection as the list listener, but using the activity-level fields.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 int pointerIndex = event.getActionIndex();
         int pointerId = event.getPointerId( pointerIndex );
         
         Log.i("pointerId", Integer.toString(pointerId));
         
         if(pointerId<1){
	          switch (event.getAction()) {
	          case MotionEvent.ACTION_DOWN:
	              x1 = event.getX();
	              break;
	          case MotionEvent.ACTION_UP:
	              x2 = event.getX();
	              float deltaX = x2 - x1;
	              if (Math.abs(deltaX) > MIN_DISTANCE){
	                  if (x2 > x1) {
	                      Log.i("onTouch", "Left to Right swipe [Next]"); 
	                      getCategorieRight();
	                      
	                  }else { 
	                      Log.i("onTouch", "Right to Left swipe [Previous]");
	                      getCategorieLeft();
	                  }
	              }
	              break;
	           }   
         }
          return false;
		}

		//Pour recupérér la taille de status bar
		public int getStatusBarHeight() {
			int height=0;
			try{
			      Rect rectangle = new Rect();
			      Window window = getWindow();
			      window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			      height = rectangle.top;
		    }catch(Exception e2){
	        	Utils.writeToFile(new Exception().getStackTrace(), e2);
	        }
		    return height;
		 }

}
