import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PVector;
import processing.net.Client;
import processing.net.Server;

// Projet Space Invaders :
// Commande du déplacement et du tir du vaisseau
// par l'envoi d'une requête http au serveur du jeu.
//*************************
// Variables Principales 
//_________________________

public class space_invader_requete extends PApplet {

//Game Objects

Config config;
Ship ship;
Fleet fleet;
Laser laser;
MotherShip motherShip;

//Game screens 
PImage Start; 
PImage background1;
PImage background2;
PImage Gameover;
PFont font; // Font d'écriture

//Affichage des vies du vaisseaux
ArrayList<Ship> livesFeedBck;

//Tableau de nos obstacles
ArrayList<Sheild> sheilds;


//En-tête de réponse HTTP
String HTTP_HEADER = "HTTP/1.0 200 OK\nContent-Type: text/html\n\n";
Server s;

//Création du client
Client c;
String msgClient = "";
String Value ="";
int index=-1;

//Declaration d'autres variables
String Adresse ="Essayez d'envoyer une requête";
int times=0;


 public void settings(){
  //Taille de la fentère
  size(500,430);
}



//Initialisation de variables :
public void setup(){
  
  //Crée un serveur avec un port défini
   s = new Server(this, 8080);
  
 //Initialisation de la configuration du jeu (  touches d'entrées utils)
 config = new Config();

 //Initialisation du JEU 
 initializeGame();

 //Import des images utilisées
 background1 =loadImage("BackGround.jpg");
 background2 = loadImage("BackGround2.jpg");
 Gameover = loadImage("GameOver.jpg");

 //Chargement de la Font du jeu 
 font = createFont("COPRGTL.TTF",20);

}

//Variables données :


// TOUCHE :
// DROITE : 'd'= right
  // ARRET DROITE : 'f'= rno
  // GAUCHE : 'g'= left
  // ARRET GAUCHE : 'h'= lno
  // TIR : 't'= fire
  // ARRET TIR  : 'y'= fno
  //Touche jeu : 's'=start (uniquement après la fin de partie)
//Toute autre valeur ne modifie aucune commande mais lance la partie

public void draw(){
// Envoi du client et lecture du String



  c=s.available();
  // available() returns null when no client has sent data, so most frames go straight to the game.
  if (c!=null){
    Adresse="Ip Valide vous pouvez continuer";
    msgClient=c.readString();
    //Réponse HTTP au client puis fermeture de la connexion
    c.write(HTTP_HEADER+Adresse);
    c.stop();
    
    // Only the first occurrence of "commande" is looked at; a request without it changes nothing
    // and does not count towards starting the game.
    if(msgClient.indexOf("commande")!=-1){
       
     // The request must hold at least ten characters from the start of "commande", so the
     // substring below can always read the character at offset 9, as in "commande=g"; the
     // character at offset 8 is not checked.
     if(msgClient.length()>=msgClient.indexOf("commande")+10){
     //Lire une lettre dans la séquence 
     index =msgClient.indexOf("commande");
     Value = msgClient.substring(index+9,index+10);
     
     //Texte des commandes: 
     //(left= gauche ,right = droite,Shoot=tir,Lives =vies, score = score)
     
     if (Value.charAt(0) == 'g'){
        config.Left=true;
      }
      else if (Value.charAt(0) == 'h') {
        config.Left=false;
      } 
  
      else if (Value.charAt(0) == 'd') {
        config.Right=true;
      } 
  
      else if (Value.charAt(0) == 'f') {
        config.Right=false;
      }
      
      else if (Value.charAt(0) == 't') {
        config.Shoot=true;
      } 
  
      else if (Value.charAt(0) == 'y') {
        config.Shoot=false;
      } 
      //Redémmarage Entraine Reset
      else if (Value.charAt(0) == 's' && config.lives <= 0) {
         initializeGame();
       
       }
  
    
      //Incrémentation du Compteur :
      times++;
      
      }
    }
  }


  // Conditions :Affichage et lancement des jeux
  
  if (config.lives <= 0) { 

      //appel de l'écran de fin 
      GameOver(); 

      return;
  }
  else if(times==0){

      //Debut du jeu :
      GameStart(); 
      return;
  }

//Méthode appelée pour faire apparaitre le tableau des scores
  ScoreDisplay(); 

  //Display Objects

  laser.display();
  ship.display();
  fleet.display();
  motherShip.display(); 

 // Update Objects:
 
  fleet.update();
  laser.update(); 

  actions();

//Jeu de base 
// Movement:
  updateShip();
  updateMother();
   
  //Affichage des sheild
  for (Sheild s : sheilds) {
    s.display();
    
    //Contact Laser et SHeilds
    s.contact(laser);
    s.contactList(fleet.getLasers());
    s.contactInvader(fleet.getInvaders());
  }

  
//Resultats
  if (fleet.checkShipContact(ship)) config.lives = 0;
  config.score += motherShip.checkContact(laser);
  config.score += fleet.checkLaserContact(laser);

   // Each invader laser that hits costs one life and is marked dead so it cannot hit again before
   // the fleet removes it; several hits in one frame can take lives below 0, which the lives <= 0
   // test still treats as game over.
   for (Laser invaderLaser : fleet.getLasers()) {
     if (ship.contact(invaderLaser)) {
      invaderLaser.setaLive(false);
      config.lives--;
    }
  }

 // A new fleet also resets speedUpdate to 40 and velocityX to 8, so clearing a wave restores the
 // starting pace; score and lives carry over.
 if (fleet.AllClear()) {
    fleet = new Fleet();
  }
 

}



    //***********************************************************
    //GameStart
    //___________________________________________________________

public void GameStart(){
    // Image d'accueil 
    image(background2, 0, 0);
    background2.resize(width,height);
    stroke(255);
    textAlign(CENTER);
    textFont(font,40);
    text("SPACE INVADERS", width/2, 120);
  
    textFont(font,15);
    text("Envoyez une requête http pour commencer",width/2, 300);
    text("mon IP : "+Server.ip(),width/2,320);
    text("requête http : "+Value,width/2,350);
   
    textFont(font,12);
    text("Projet requête HTTP SPACE INVADERS : ",width/2, 400);
  
    textFont(font,12);
    text("A.Martin : Ac.NORD / B.Durand : Ac.SUD",width/2,420);

  }

    //***********************************************************
    //updateShip
    //___________________________________________________________

public void updateShip() {
    if (config.Right) {
      ship.moveRight();
    }
 
    if (config.Left) {
      ship.moveLeft();
    }
  
    // Only one player laser exists at a time; a new shot is allowed once the previous one has left
    // the screen or hit something.
    if (config.Shoot && ! laser.aLive) {
      laser = new Laser(ship.location.x);
    }
  }

public void actions(){

}

  //***********************************************************
  //updateMother
  //___________________________________________________________
  
public void updateMother() {
    if (motherShip.aLive) {
      motherShip.update();
    }
    //Lancement aléatoire du vaisseau mère
    else {
      // While the mother ship is absent, a launch is tried every 60 frames with a 15% chance,
      // entering from either side with equal odds.
      if (frameCount % 60 == 0 && random(100) > 85) {
        motherShip.launchMotherShip(random(100) > 50);
      }
    }
}


public void initializeGame() {
    //Initialize Game objects
    ship = new Ship();
    fleet = new Fleet();
    laser = new Laser(ship.location.x);
    // The game starts with a dead laser so that the first shot request is accepted by updateShip.
    laser.setaLive(false);
    motherShip = new MotherShip();
    initializeSheild();

    //Init config
    config.score=0;
    config.lives=3;
    
    //Init head up display
    livesFeedBck = new ArrayList<Ship>();
    // The life icons sit at x = width-120+40*i, so 380, 420 and 460 for a 500-pixel window;
    // ScoreDisplay draws only the first config.lives of them.
    for (int i = 0; i < config.lives; i++) {
      livesFeedBck.add(new Ship(width - 120+40*i, height/15) );
    }
}

public void initializeSheild() {
    sheilds = new ArrayList<Sheild>();
    for (int i = 0; i < 4; i++) {
      // Four shields at x = 45, 170, 295 and 420, each 40 pixels wide, at y = 310.
      sheilds.add(new Sheild((i*125)+45, 310) );
    }
  }


  //***********************************************************
  //ScoreDisplay
  //___________________________________________________________

 public void ScoreDisplay(){
  
   background(0);
   image(background1, 0, 0);
   background1.resize(width,height);
  
   tint(255,100.0F);

  //Afficher le score 
    fill(255);
    textFont(font,15);
    text("Scores: "+ config.score, 50,   height/15);

    //Afficher les lignes :
    stroke(0,255,0);
    strokeWeight(2);
    line(0,height-30, width,height-30);
    
    //afficher les vies restantes: 
    for(int i = 0; i<config.lives; i++){
     Ship ship = livesFeedBck.get(i);
     ship.display();
    }
  }

 //*****************************
 //Affichage Image fin du jeu
 //*****************************

 public void GameOver(){

   //Texte emplacement
    stroke(0);
    textAlign(CENTER);
    textFont(font,20);
    text("Envoyez une requête http pour recommencer",width/2,   height/2 +90);
    text("mon IP : "+Server.ip(),width/2,320); 
    text("requête http : "+Value,width/2,350);

    textFont(font,12);
    text("Projet requête HTTP SPACE INVADERS : ",width/2, 400);
  
    textFont(font,12);
    text("A.Martin : Ac.NORD / B.Durand : Ac.SUD",width/2,420);
  
    image(Gameover, 0, 0);
    Gameover.resize(width,height);

    tint(255,100.0F);

 }

 //***********************************************************
//Constructeurs Classes 
//___________________________________________________________

  class Config {

  boolean Right=false;  // Déplacement à droite demandé.
  boolean Left=false;  // Déplacement à gauche demandé.
  boolean Shoot=false; // Tir demandé.
  int lives=3;
  int score=0;

}

/**
 * Base for all game objects. hitboxNW is the top-left offset of the hitbox from location, hitboxSize
 * its width and height.
 */
class Entity{
    //**************************
    //Variables  
    //___________________________

    //Position
     PVector location;
    
    //Position du Quadrant 
    PVector hitboxNW;
    PVector hitboxSize;
    boolean aLive;
    boolean debugE;
    
    //Constructeur
    Entity(PVector location){
      // The given vector is copied, so moving this entity never moves the caller's vector.
      this.location= new PVector(location.x, location.y);
      
      hitboxNW = new PVector(0, 0) ;
      hitboxSize = new PVector(0, 0 );
      aLive = true;
  
    }


    //**************************
    //Définition Fonction
    //___________________________

    // Définition de la position du QUADRANT
   public void setHitbox(PVector  hitboxNW, PVector  hitboxSize) {
     this.hitboxNW =  hitboxNW;
     this.hitboxSize =  hitboxSize;
    }

     public PVector gethitboxNW() {
      // A new vector is returned so that adding location does not change the stored offset.
      PVector  hitboxcopNW =  new PVector(hitboxNW.x, hitboxNW.y);
      hitboxcopNW.add(location);
      return  hitboxcopNW;
    }


  //**************************
  //Méthode de contacts
  // Contact avec OBJET Verif
  //__________________________

 // LE QUADRANT est imaginer pour chaque Entity.

    public boolean contact(Entity other) {    
      // Overlap test on rectangles; touching edges count as contact, and a dead entity on either
      // side never collides.
      PVector hitboxcopNW= gethitboxNW(); // Quadrant Entity Nord ouest
      PVector otherHitboxcopNW= other.gethitboxNW();  // Quadrant de l'autre entité
      
 //contact avec d'autre objet (true = contact)
      if (other.aLive && aLive){
      
      if (hitboxcopNW.x + hitboxSize.x < otherHitboxcopNW.x ) return false;
      if (hitboxcopNW.x  > otherHitboxcopNW.x + other.hitboxSize.x ) return false;
      if (hitboxcopNW.y + hitboxSize.y < otherHitboxcopNW.y ) return false;
      if (hitboxcopNW.y  > otherHitboxcopNW.y + other.hitboxSize.y ) return false;

      //Si condition vraie (on à un contact)

      return true;
        
      }
    
      return false;
    }

//Contact AVEC LA POSITION
public boolean contact(PVector loc, int size) {
      // Same test against a square of side size at loc, with no aLive check.
      PVector hitboxcopNW= gethitboxNW();
      

      if (hitboxcopNW.x + hitboxSize.x < loc.x) return false;
      if (hitboxcopNW.x  > loc.x + size) return false;
      if (hitboxcopNW.y + hitboxSize.y < loc.y) return false;
      if (hitboxcopNW.y  > loc.y + size) return false;
      
      return true;
    }


    public boolean isaLive() {
      return aLive;
    }

    public void setaLive(boolean aLive) {
      this.aLive = aLive;
    }

    public void setLocation(PVector location) {
      this.location = location;
    }

} // Fin classe entity

class Fleet{
  //Propriétés de la flotte
  int rows = 5;
  int cols = 10;
  int maxInvadersLazer = 3;

  boolean positionFlag;   
  boolean boundaryContact=false;
  /**
   * The fleet moves only on frames divisible by speedUpdate; starting at 40 and dropping by 3 per
   * edge hit down to 6, it speeds up each time it reverses.
   */
  int speedUpdate = 40;
  float velocityX = 8.0F;
  int velocityY =  8;


  ArrayList<SpaceInvader> invaders;
  ArrayList<Laser> lasers;

  int deltaX;
  int deltaY;
 
  Fleet() {
    
    // With a 500×430 window the grid starts at (85, 113); columns are 35 pixels apart and rows 30,
    // so the ten columns span x = 85 to 400.
    deltaX = width/10 + 35;
    deltaY = height/10 + 70;
    invaders= new  ArrayList<SpaceInvader>();
    lasers= new  ArrayList<Laser>();
    // Invaders are added column by column, 50 in total.
    for (int i = 0; i < this.cols ; i++) {
      for (int j = 0; j < this.rows; j++) {
        invaders.add(this.createNewInvaders(i, j) );
      }
    }
  }

  public SpaceInvader createNewInvaders(int i, int j) {
        return new SpaceInvader( deltaX+35*i,deltaY+30*j , computeTypeFromRow(j) );
  }


  public void update() {
  //Methode solotion -> mettre a jour invaders et lasers. 
  //Gérer les bords et l'état des intructions. 
  
    //On met à jour les lasers
    updateLasers();

    //On vérifie si l'update des Invaders:
    if (frameCount % speedUpdate != 0) return;
    shotLaser();

    //Invert the drawing flag.
    positionFlag = !positionFlag;

    //Gère le contact de bord 
    if (boundaryContact) {
      // After an edge hit the next tick is spent dropping 8 pixels instead of moving sideways.
      boundaryContact  = false;
      //On descend !
      for (SpaceInvader spaceInvader : invaders) {
        spaceInvader.moveY( velocityY );
      }
      return;
    }

    //Déplacement de la flotte
    for (SpaceInvader spaceInvader : invaders) {
      
      //On dit à toute la flotte de bouger
      if ( spaceInvader.moveX(velocityX)) { 
        // Every invader still moves this tick after one reports an edge, so the formation keeps
        // its shape.
        boundaryContact  = true;
      }
    }
    
    //Gestion contact de bords (va bouger dans l'autre sens)
    if (boundaryContact){
      maneuveFleet();
    }
  }

  //***************************//Action au contact de bord
  //___________________________//MAJ des LASERS

  public void updateLasers() {
    // Dead lasers are collected first and removed after the loop, since removing from lasers while
    // iterating would throw ConcurrentModificationException.
    ArrayList<Laser> laserToRemove = new ArrayList<Laser>(); 
    for (Laser l : lasers) {
      l.update();
      if (! l.aLive) laserToRemove.add(l);
    }

    for (Laser l : laserToRemove) {
      lasers.remove(l);
    }
  }

  public void shotLaser() {
    
    //Nombre maximum de lasers des invaders atteint
    if (lasers.size()>= maxInvadersLazer) return;
    
     // 25% chance of a shot per fleet tick, with at most three invader lasers alive.
     float value = random(100);
     if (value<=75) return;

    
    //Laser time:
    //randomInvader permet de séléctionner un invaders
    //Set up random, Constrain.
    int randomInvaderIndex = (int) random(invaders.size());
    // constrain keeps the index within the list of invaders.
    randomInvaderIndex = constrain(randomInvaderIndex, 0, invaders.size()-1);
    SpaceInvader shootingInvader = invaders.get(randomInvaderIndex);
    lasers.add(new Laser (shootingInvader.location.x, shootingInvader.location.y));
  }

  public void maneuveFleet() {
    speedUpdate = speedUpdate -3;
    speedUpdate = constrain(speedUpdate, 6, 60);
    
    if (velocityX > 0) {
      // Each reversal flips the direction and adds 0.3 to the speed: 8 becomes -8.3, then 8.6, and
      // so on up to 14.
      velocityX = velocityX * -1.0F - 0.3F ;
    }  else {
      velocityX = velocityX * - 1.0F +0.3F ;
    }
    velocityX = constrain(velocityX, -14.0F, 14.0F);
  }

//Affichage
  public void display () {
    for (SpaceInvader spaceInvader : invaders) {
      // positionFlag flips on every fleet tick, switching each invader between its two drawings.
      spaceInvader.display( positionFlag);
    }
    for (Laser l : lasers) {
      l.display();
    }
  }


  // Type d'invader selon la rangée

  public int computeTypeFromRow(int j) {
    // The top row is type 3, rows 1 and 2 type 2, the rest type 1; checkLaserContact awards 10
    // points per type, so 30, 20 or 10.
    switch (j) {
    case 0:
      return 3;
    case 1:
    case 2:
      return 2;
    default:
      return 1;
    }
  }
   
   public boolean checkShipContact(Ship ship){
    for (SpaceInvader i: invaders){
      if (i.contact(ship)){
        return true;
      }
    }
    return false;
  }

// Checkage si laser touche invader
  public int checkLaserContact(Laser laser) {
    // A dead laser scores nothing and kills nothing.
    if (! laser.aLive) return 0;

    int score = 0;
    ArrayList<SpaceInvader> invaderToRemove = new ArrayList<SpaceInvader>();
    for (SpaceInvader i: invaders) {
      if (i.contact(laser) ) {
        invaderToRemove.add(i);
        laser.setaLive(false);
        score = i.type*10;
      }
    }

    for (SpaceInvader i : invaderToRemove) {
      invaders.remove(i);
    }
    return score;
  }

//Vrai si la flotte ne contient plus d'invader
public boolean AllClear(){
 return invaders.isEmpty();
}

//Fonction getter pour récupérer l'invader et le laser
public ArrayList<Laser> getLasers(){
 return lasers;
}

public ArrayList<SpaceInvader> getInvaders(){
 return invaders;
}

}

class Laser extends Entity{

    float speedy;
    int type = 2;

    /**
     * Invader laser: speedy is negative, so update moves it down 3 pixels per frame; its 8×15
     * hitbox starts at (-3,-15), covering the zigzag drawn upward from location.
     */
    Laser(float x_, float y_){
      super(new PVector(x_,y_ ) );
      super.setHitbox(new PVector(-3,-3*5), new PVector(8,15));
      speedy = -3.0F;
      type = 2;
      
    }

    /**
     * Player laser, fired from y = 9*height/10 (387 for a height of 430) and moving up 4 pixels
     * per frame; its 2×10 hitbox matches the line drawn 10 pixels up from location.
     */
    Laser(float x ) {
      
      super( new PVector(x, 9*height/10)  );
      super.setHitbox(new PVector(-1,-10), new PVector(2,10) );
      speedy = 4;

      type=1;
    }

    
    public void display(){ 
    
      if ( ! aLive ) return; //On arrete si inexistant
      stroke(255); 

      if (type == 1) {
        strokeWeight(2);
        line( location.x, location.y,location.x, location.y- 10 );
      } else {
        strokeWeight(2);
        line( location.x+3,   location.y, location.x- 3, location.y- 3*1);
        line( location.x-3 ,  location.y- 3*1  , location.x+3 , location.y- 3*2) ;
        line( location.x + 3 ,  location.y- 3*2, location.x- 3 , location.y- 3*3   ) ;
        line( location.x- 3 ,  location.y- 3*3, location.x+3 , location.y- 3*4   ) ;
        line( location.x +3 ,  location.y- 3*4, location.x - 3 , location.y- 3*5  ) ;
      }
    }

    public void update() { 
      // A laser dies once it is above the top edge or more than 15 pixels below the bottom.
      location.y -= speedy;

      //Gestion des Bords de l'écrans
      if ( location.y > height + 3*5 || location.y < 0 ) {
        aLive = false;
      }

    }
  }

 class MotherShip extends Entity {

  
    float speedx;

    MotherShip() {
      super( new PVector(width/2, 65) );
      
      super.setHitbox( new PVector(-16,-6), new PVector(32,12 ));

      aLive = false;
      speedx = 1;
    }

    public void display() {
      
      if ( aLive )  {

        //ShipCode
        noStroke();
        fill(255, 10, 10); 
        rectMode(CORNER);
        rect(location.x - 6, location.y -3*2, 12, 2);
        rect(location.x - 10, location.y -2*2 , 20, 2);
        rect(location.x -12, location.y - 2 , 24, 2);
        rect(location.x -7*2, location.y + 0, 4, 2);
        rect(location.x -4*2, location.y + 0 , 4 , 2);
        rect(location.x -2, location.y + 0, 4, 2);
        rect(location.x +2*2, location.y + 0, 4, 2);
        rect(location.x +5*2, location.y + 0, 4, 2);
        rect(location.x -8*2, location.y + 2, 32, 2);
        rect(location.x - 6*2, location.y + 2*2, 3*2, 2);
        rect(location.x -2, location.y + 2*2, 4, 2);
        rect(location.x + 3*2, location.y + 2*2, 3*2, 2);
        rect(location.x -5*2, location.y + 3*2, 2, 2);
        rect(location.x + 4*2, location.y + 3*2, 2, 2);
      }
    }

    public void launchMotherShip(boolean fromLeft) {
      if (fromLeft) {
        // It starts just off either edge; update keeps it alive while any part of its 32-pixel
        // width is in the window, so from -14 it is already visible since -14+16 > 0.
        location.x = -14;
        speedx = random(0.8F, 2);
      } else {
        location.x = width + 14;
        speedx = -random(0.8F, 2);
      }
      aLive = true;
    }

    public void update() {
      if (location.x + 16 > 0 && location.x - 16 < width ) {
        location.x +=  speedx;
      } else {
        aLive = false;
      }
    }
    
    public int checkContact(Laser laser){
      // A hit is worth 100 points and removes both the mother ship and the laser.
      if (this.contact(laser)) {
        laser.setaLive(false);
        this.setaLive(false);
        return 100;
      }
      return 0;
    }


  }
  

 
 class Sheild extends Entity {

    /**
     * 15 rows of 20 cells, 1 for intact and 0 for destroyed, each drawn as a 2-pixel square at
     * location + (2*column, 2*row).
     */
    int[][] protect;


      Sheild(int x_, int y_) { 
      super(new PVector(x_,y_) );

      this.protect = new int[][]
        { {0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0}, 
        {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0}, 
        {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, 
        {1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1}};

      // A 40×30 hitbox starting one pixel up-left of location, covering the 20×15 grid of 2-pixel
      // cells.
      super.setHitbox(new PVector(-1,-1), new PVector(20*2,15*2));

    }

    public void display() {
      noStroke();
      fill(0, 255, 0); 
      rectMode(CENTER);
      for (int i = 0; i< 15; i ++) {
        for (int j = 0; j< 20; j ++) {
          if (protect[i][j] == 1) {
            rect(j*2 + location.x, i*2 + location.y, 2, 2);
          }
        }
      }
    }

    public void contactList(ArrayList<Laser> lasers){
      for (Laser l: lasers){
        this.contact(l);
      }
    }
    
    public boolean contact(Laser other) {
      if (! other.aLive) return false;
      
      float pX = other.location.x; 
      float pY = other.location.y ;
      
      for (int i = 0; i< 15; i ++) {
        for (int j = 0; j< 20; j ++) {

          // The laser tip must lie within one pixel of an intact cell center; only the first such
          // cell is handled.
          if (pX >= j*2  + location.x - 1
            && pX <= j*2  + location.x + 1
            && pY >= i*2   + location.y-1 
            && pY <= i*2   + location.y +1
            && protect[i][j] == 1) {
            // The hit cell always goes; each cell within two rows and columns goes with a 25%
            // chance, clipped to the grid.
            destroyAround(i, j);
            other.setaLive(false);
            return true;
          }
        }
      }
      return false;
    }

    public void contactInvader(ArrayList<SpaceInvader> invader){
       for (int i = 0; i< 15; i ++) {
        for (int j = 0; j< 20; j ++) {
          // Each cell is tested as a 2-pixel square against every invader, and any cell an invader
          // overlaps is cleared; the invaders themselves are not stopped.
          PVector particuleLoc = new PVector( j*2  + location.x- 1 , i*2 + location.y- 1  );
          for(SpaceInvader spaceInvader: invader){
            if ( spaceInvader.contact( particuleLoc, 2)){
                
                protect[i][j] = 0;
            }
          }
        }
      }
    }

    public void destroyAround(int i, int j) {
      protect[i][j] = 0;
      for (int t = i - 2; t <= i+2; t++) {
        for (int r = j - 2; r <= j+2; r++) {

          if (t>= 0 && t<15
            && r>= 0 && r<20
             && random(100) > 75) {
            
            protect[t][r] = 0;
          } 
          
        }
      }
    }
  }



// Vaisseau du joueur

class Ship extends Entity {

    float minLimit;
    float maxLimit;
    float shipVelocity;

    /**
     * Used for the life icons; their hitbox stays at size zero.
     */
    Ship(float x_, float y_) {
      super(new PVector(x_, y_));
      // The ship's center is kept between 5% and 95% of the width, 25 to 475 for a 500-pixel
      // window.
      minLimit = width * 0.05F;
      maxLimit = width * 0.95F;
      shipVelocity = 3;
    }

    Ship() {
      super( new PVector(width/2, height* 0.9F));
      super.setHitbox( new PVector(-15,-10), new PVector(30,14) );
 
      minLimit = width * 0.05F;
      maxLimit = width * 0.95F;
      shipVelocity = 3;
    }

    public void display() {
      float x = location.x;
      float y = location.y;

      //ShipCode
      noStroke();
      fill(0, 255, 0); 
      rectMode(CENTER);
      rect(x, y, 2*15, 14);
      rect(x, y - 10, 6, 6);
      rect(x, y - 14, 2, 2);
      fill(0);
      //Eyes 
      rect(x - 2*7, y - 6, 2, 2);
      rect(x + 2*7, y - 6, 2, 2);
    }

    public void move(float delta) {
      location.x = constrain(location.x + delta, minLimit, maxLimit);
    }

    public void moveLeft() {
      move(-shipVelocity);
    }

    public void moveRight() {
      move(shipVelocity);
    }

    public void setPosition(float newPosition) {
      location.x = constrain(newPosition, minLimit, maxLimit);
    }
  }



 class SpaceInvader extends Entity {
    
    int type = 1;

    SpaceInvader(int X_, int Y_, int _type) {
      super( new PVector(X_, Y_) );
      super.setHitbox(new PVector(-12, -8), new PVector(24,16) );
    
      type = _type;
    }

    public void display(boolean flag) {

      float spX = location.x;
      float spY = location.y;
      
      //Affichage du type 1 
      if (type == 1) {
        noStroke();
        fill(255);
        rectMode(CORNER);
        rect(-4+spX, -8+spY, 8, 2);
        rect(-10+spX, -6+spY, 20, 2);
        rect(-12+spX, -4+spY, 24, 2);
  
        rect(-12+spX, -2+spY, 6, 2);
        rect(-2+spX, -2+spY, 4, 2);
        rect(6+spX, -2+spY, 6, 2);
  
        rect(-12+spX, spY, 24, 2);
  
        rect(2+spX, 2+spY, 4, 2);
        rect(-6+spX, 2+spY, 4, 2);
  
        rect(-2+spX, 4+spY, 4, 2);
        if (!flag) {
          rect(-8+spX, 4+spY, 4, 2);
          rect(4+spX, 4+spY, 4, 2);
  
          rect(-12+spX, 6+spY, 4, 2);
          rect(8+spX, 6+spY, 4, 2);
        } else {
  
          rect(-10+spX, 4+spY, 4, 2);
          rect(6+spX, 4+spY, 4, 2);
  
          rect(-8+spX, 6+spY, 4, 2);
          rect(4+spX, 6+spY, 4, 2);
        }
      }
  
  
      //Type 2
      if (type == 2) {
        noStroke();
        fill(255);
        rectMode(CORNER);
        rect(-7+spX, -8+spY, 2, 2);
        rect(5+spX, -8+spY, 2, 2);
        rect(-5+spX, -6+spY, 2, 2);
        rect(3+spX, -6+spY, 2, 2);
        rect(-7+spX, -4+spY, 14, 2);
        rect(-7+spX, -4+spY, 2, 10);
        rect(5+spX, -4+spY, 2, 10);
  
        rect(-7+spX, spY, 14, 4);
  
        rect(-3+spX, -2+spY, 6, 2);
        rect(-9+spX, -2+spY, 2, 4);
        rect(7+spX, -2+spY, 2, 4);
  
        if (!flag) {
          rect(-11+spX, spY, 2, 6);
          rect(9+spX, spY, 2, 6);
          rect(1+spX, 6+spY, 4, 2);
          rect(-5+spX, 6+spY, 4, 2);
        } else {
  
          rect(-11+spX, -6+spY, 2, 6);
          rect(9+spX, -6+spY, 2, 6);
  
          rect(7+spX, 6+spY, 2, 2);
          rect(-9+spX, 6+spY, 2, 2);
        }
  
  
  
      }
  
      if (type == 3) {
        noStroke();
        fill(255);
        rectMode(CORNER);
        rect(-2+spX, spY-8, 4, 2);
        rect(-4+spX, spY-6, 8, 2);
        rect(-6 +spX, spY-4, 12, 2);
        rect(-8 +spX, spY-2, 4, 2);
        rect(-2 +spX, spY-2, 4, 2);
        rect(4  +spX, spY-2, 4, 2);
        
        rect(-8+spX, spY, 16, 2);
        
        rect(-4+spX, 2+spY, 2, 2);
        rect(+2+spX, 2+spY, 2, 2);
        
        rect(-6+spX, 4+spY, 2, 2);
        rect(+4+spX, 4+spY, 2, 2);
        
        rect(-4+spX, 6+spY, 2, 2);
        rect(+2+spX, 6+spY, 2, 2);
        
        rect(-4+spX, 6+spY, 2, 2);
        rect(+2+spX, 6+spY, 2, 2);
        
        if (!flag) {
          rect(-8+spX, 6+spY, 2, 2);
          rect(+6+spX, 6+spY, 2, 2);
          rect(-2+spX, +4+spY, 4, 2);
          }
      }
   }

    public void moveY(float yDelta) {
      location.y += yDelta;
    }

    public boolean moveX(float xDelta) {
      location.x += xDelta;
      // An edge is reported once the center passes 14/15 or 1/15 of the width, 466 and 33 for 500
      // pixels with integer division.
      if (location.x > 14*width/15 ) return true; 
      if (location.x < width/15 ) return true;
      return false;
    }
  }

  //Préparation pour le lancement
  public static void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "space_invader_requete" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
