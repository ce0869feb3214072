/*
 * Runs a free-for-all kit server as a Bukkit plugin in which this one class is both the event
 * listener and the command handler. On join and on respawn, each player's inventory is wiped and
 * refilled with the same fixed iron kit. A second join handler heals the player, moves them to the
 * world spawn and makes them visible to all online players. Blocks placed from wood, cobblestone,
 * lava buckets or water buckets are removed after a delay, and kills by a player get a death
 * message built from a config template. Messages and the wood and cobblestone delays are read from
 * config.yml each time they are used, under the keys kill, spawnset, cant, tpspawn, chat,
 * times.wood and times.cobblestone.
 */
package io.github.SYBELIO.MineropolisFFA;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Holds the object getConfig() returns, but the handlers below call getConfig() directly
	 * instead of reading this field.
	 */
	FileConfiguration config;
	File cfile;

public void onEnable() {

	
		// Registers this plugin as its own listener, so every @EventHandler method in the class
		// runs for as long as the plugin is enabled.
		getServer().getPluginManager().registerEvents(this, this);
		config = getConfig();
		// copyDefaults merges the defaults from the bundled config.yml into memory, and
		// saveDefaultConfig writes the bundled file only when none exists yet, so an edited file
		// on disk is kept across restarts.
		this.config.options().copyDefaults(true);
		saveDefaultConfig();
		// Points at the config.yml file inside the plugin's data folder.
		cfile = new File(getDataFolder(), "config.yml");
		
		
	}
	/**
	 * Runs at the default NORMAL priority, so Bukkit calls it before onJoin, which is marked
	 * HIGHEST; the kit is handed out before the heal and teleport.
	 */
	@EventHandler
    public static void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();


        // Clearing first means nothing from a previous session stays next to the kit.
        player.getInventory().clear();
        player.setGameMode(GameMode.SURVIVAL);
        
       


        ItemStack sword = new ItemStack(Material.IRON_SWORD); 
        // addEnchantment checks that the enchantment fits the item and that the level is valid, so
        // an unsuitable pairing here would throw instead of silently applying.
        sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        sword.setAmount(1);


        ItemStack bow = new ItemStack(Material.BOW);
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow.setAmount(1);

        
        ItemStack frod = new ItemStack(Material.FISHING_ROD);
        frod.addEnchantment(Enchantment.DURABILITY, 3);
        frod.setAmount(1);

        // Two stacks of the same apple are built; only gapple2 gets a display name below, and
        // since items with different meta do not stack, the 3 named and 6 plain apples stay in
        // separate slots.
        ItemStack gapple1 = new ItemStack(Material.GOLDEN_APPLE);
       
        gapple1.setAmount(6);

        ItemStack gapple2 = new ItemStack(Material.GOLDEN_APPLE);
       
        gapple2.setAmount(3);
        
        ItemStack arrow = new ItemStack(Material.ARROW);       
        arrow.setAmount(64);
        
        ItemStack madera = new ItemStack(Material.WOOD);       
        madera.setAmount(64);
        
        ItemStack piedra = new ItemStack(Material.COBBLESTONE);
        piedra.setAmount(64);
        
        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        helmet.setAmount(1);
        
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        chestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chestplate.setAmount(1);
        
        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leggings.setAmount(1);
        
        ItemStack boots = new ItemStack(Material.IRON_BOOTS);
        boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        boots.setAmount(1);
        
        
        //---------------------NAME ITEMS
        
        ItemMeta gapple2meta = gapple2.getItemMeta();
        gapple2.setItemMeta(gapple2meta);
        // "§6" is the raw section-sign gold colour code, the same colour that ChatColor.GOLD
        // produces for the other names.
        gapple2meta.setDisplayName("§6Mineropolis");
        gapple2.setItemMeta(gapple2meta);
        
        
        // getItemMeta returns a copy, so the new name only reaches the item through the
        // setItemMeta call made after setDisplayName; this pattern repeats for every named item.
        ItemMeta swordmeta = sword.getItemMeta();
        sword.setItemMeta(swordmeta);
        swordmeta.setDisplayName(ChatColor.GOLD + "Espada");
        sword.setItemMeta(swordmeta);

        ItemMeta bowmeta = bow.getItemMeta();
        bow.setItemMeta(bowmeta);
        bowmeta.setDisplayName(ChatColor.GOLD + "Arco");
        bow.setItemMeta(bowmeta);
        
        
        ItemMeta rodmeta = frod.getItemMeta();
        frod.setItemMeta(rodmeta);
        rodmeta.setDisplayName(ChatColor.GOLD + "Caña");
        frod.setItemMeta(rodmeta);
      
        ItemMeta helmetmeta = helmet.getItemMeta();
        helmet.setItemMeta(helmetmeta);
        helmetmeta.setDisplayName(ChatColor.GOLD + "Casco");
        helmet.setItemMeta(helmetmeta);
      
        ItemMeta chestplatemeta = chestplate.getItemMeta();
        chestplate.setItemMeta(chestplatemeta);
        chestplatemeta.setDisplayName(ChatColor.GOLD + "Pechera");
        chestplate.setItemMeta(chestplatemeta);
        
        ItemMeta leggingsmeta = leggings.getItemMeta();
        leggings.setItemMeta(leggingsmeta);
        leggingsmeta.setDisplayName(ChatColor.GOLD + "Pantalon");
        leggings.setItemMeta(leggingsmeta);
        
        ItemMeta bootsmeta = boots.getItemMeta();
        boots.setItemMeta(bootsmeta);
        bootsmeta.setDisplayName(ChatColor.GOLD + "Botas");
        boots.setItemMeta(bootsmeta);
     
        //-----------------------------ITEMS IN INVENTARIO---------------------------------------------------
        player.getInventory().setItem(0, sword);
        
        // Hotbar slots run from 0 to 8: sword in slot 0, rod in 1, bow in 2, named apples in 3,
        // plain apples in 4, wood in 5, cobblestone in 6 and arrows in 8, which leaves slot 7
        // empty after the clear.
        player.getInventory().setItem(1, frod);
       
        player.getInventory().setItem(2, bow);
        
        player.getInventory().setItem(3, gapple2);
     
        player.getInventory().setItem(4, gapple1);
       
        // Each call targets its own slot, so writing slot 8 before slots 5 and 6 does not change
        // the result.
        player.getInventory().setItem(8, arrow);
        
        player.getInventory().setItem(5, madera);
        
        player.getInventory().setItem(6, piedra);
        
        // Armor goes straight into the armor slots, so the player is wearing it at once instead of
        // carrying it in the hotbar.
        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
     
	
    }
	//-------------------------------------REGEN-----------------------------
	@EventHandler
	public static void onPlayerRespawn(PlayerRespawnEvent event) {
        // Builds the same kit as onPlayerJoin, except that the names are yellow instead of gold
        // and the leggings are called "Pantalones". A change to the kit's contents has to be made
        // in both methods for them to stay alike.
        Player player = event.getPlayer();


        player.getInventory().clear();
        player.setGameMode(GameMode.SURVIVAL);
        
       


        ItemStack sword = new ItemStack(Material.IRON_SWORD); 
        sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        sword.setAmount(1);


        ItemStack bow = new ItemStack(Material.BOW);
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow.setAmount(1);

     
        ItemStack frod = new ItemStack(Material.FISHING_ROD);
        frod.addEnchantment(Enchantment.DURABILITY, 3);
        frod.setAmount(1);

        ItemStack gapple1 = new ItemStack(Material.GOLDEN_APPLE);
       
        gapple1.setAmount(6);

        ItemStack gapple2 = new ItemStack(Material.GOLDEN_APPLE);
       
        gapple2.setAmount(3);
        
        ItemStack arrow = new ItemStack(Material.ARROW);      
        arrow.setAmount(64);
        
        ItemStack madera = new ItemStack(Material.WOOD);       
        madera.setAmount(64);
        
        ItemStack piedra = new ItemStack(Material.COBBLESTONE);
        piedra.setAmount(64);
        
        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        helmet.setAmount(1);
        
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        chestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chestplate.setAmount(1);
        
        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leggings.setAmount(1);
        
        ItemStack boots = new ItemStack(Material.IRON_BOOTS);
        boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        boots.setAmount(1);
        
        
        //---------------------NAME ITEMS
        
        ItemMeta gapple2meta = gapple2.getItemMeta();
        gapple2.setItemMeta(gapple2meta);
        gapple2meta.setDisplayName("§6Mineropolis");
        gapple2.setItemMeta(gapple2meta);
        
        
        ItemMeta swordmeta = sword.getItemMeta();
        sword.setItemMeta(swordmeta);
        // Yellow is used here, while the join kit uses gold, so the two kits can be told apart by
        // colour.
        swordmeta.setDisplayName(ChatColor.YELLOW + "Espada");
        sword.setItemMeta(swordmeta);
       
        ItemMeta bowmeta = bow.getItemMeta();
        bow.setItemMeta(bowmeta);
        bowmeta.setDisplayName(ChatColor.YELLOW + "Arco");
        bow.setItemMeta(bowmeta);
        
        ItemMeta rodmeta = frod.getItemMeta();
        frod.setItemMeta(rodmeta);
        rodmeta.setDisplayName(ChatColor.YELLOW + "Caña");
        frod.setItemMeta(rodmeta);
    
        ItemMeta helmetmeta = helmet.getItemMeta();
        helmet.setItemMeta(helmetmeta);
        helmetmeta.setDisplayName(ChatColor.YELLOW + "Casco");
        helmet.setItemMeta(helmetmeta);
     
        ItemMeta chestplatemeta = chestplate.getItemMeta();
        chestplate.setItemMeta(chestplatemeta);
        chestplatemeta.setDisplayName(ChatColor.YELLOW + "Pechera");
        chestplate.setItemMeta(chestplatemeta);
        
        ItemMeta leggingsmeta = leggings.getItemMeta();
        leggings.setItemMeta(leggingsmeta);
        leggingsmeta.setDisplayName(ChatColor.YELLOW + "Pantalones");
        leggings.setItemMeta(leggingsmeta);
        
        ItemMeta bootsmeta = boots.getItemMeta();
        boots.setItemMeta(bootsmeta);
        bootsmeta.setDisplayName(ChatColor.YELLOW + "Botas");
        boots.setItemMeta(bootsmeta);
     
        //-----------------------------ITEMS IN INVENTARIO---------------------------------------------------
        player.getInventory().setItem(0, sword);
        
        player.getInventory().setItem(1, frod);
       
        player.getInventory().setItem(2, bow);
        
        player.getInventory().setItem(3, gapple2);
     
        player.getInventory().setItem(4, gapple1);
       
        player.getInventory().setItem(8, arrow);
        
        player.getInventory().setItem(5, madera);
        
        player.getInventory().setItem(6, piedra);
        
        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
	}
	//-----------------------------------INTERACT SPAWN-----------------------------------------
	

	 @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	    public void onJoin(PlayerJoinEvent e) {
	        Player p = e.getPlayer();
	        // 20 health points is the default maximum, which is ten hearts.
	        p.setHealth(20);
	        
	        

	        // Uses the spawn point of the world the player is currently in, which
	        // /mineropolisetspawn can move.
	        p.teleport(p.getWorld().getSpawnLocation());
	        
	        // Every online player, the joiner included, is told to show the joiner, which undoes
	        // any earlier hidePlayer calls.
	        for (Player allp : Bukkit.getOnlinePlayers()) {
	            allp.showPlayer(p);

	        }

	    }
	    //------------------------------------DEATH CUSTOM------------------------------------------
	    @EventHandler
		public void onDeath(PlayerDeathEvent e) {
		
			
		// getKiller gives the player credited with the kill, or null when the death did not come
		// from a player.
		Player killer = e.getEntity().getKiller();
		// Deaths without a killing player keep the default message
		if (killer == null) return;

		
	     // The template's "&" becomes the "§" colour prefix and the placeholders are filled in, so
	     // "&c%dead% was slain by %killer%" with Steve dying to Alex becomes "§cSteve was slain by
	     // Alex".
	     e.setDeathMessage(getConfig().getString("kill").replace("&", "§").replace("%dead%", e.getEntity().getName()).replace("%killer%" , e.getEntity().getKiller().getName()));
	 
		}
	     //------------------------------------DEL BLOCUS-----------------------------------------------------
	@EventHandler
    public void onPlaceWood(BlockPlaceEvent e) {
        // Every BlockPlaceEvent reaches all four placement handlers, and each one acts only when
        // the item in hand matches its own material. The delay is in server ticks, so a times.wood
        // value of 100 removes the block after 5 seconds at 20 ticks per second.
        if (e.getItemInHand().getType().equals(Material.WOOD)) {
            new BukkitRunnable() {
                public void run() {
                    // The runnable holds on to the event and checks the block's type again when it
                    // runs, so if the block was broken or replaced in the meantime, the new block
                    // is left alone.
                    if (e.getBlock().getType().equals(Material.WOOD)) {
                        e.getBlock().setType(Material.AIR);
                    }
                }
            }.runTaskLater(this, getConfig().getInt("times.wood"));
        }
    }
	@EventHandler
    public void onPlaceCobblestone(BlockPlaceEvent e) {
        // Same delayed removal as for wood, but timed by times.cobblestone.
        if (e.getItemInHand().getType().equals(Material.COBBLESTONE)) {
            new BukkitRunnable() {
                public void run() {
                    if (e.getBlock().getType().equals(Material.COBBLESTONE)) {
                        e.getBlock().setType(Material.AIR);
                    }
                }
            }.runTaskLater(this, getConfig().getInt("times.cobblestone"));
        }
    }
	@EventHandler
    public void onPlaceLava(BlockPlaceEvent e) {
        // The item tested is the bucket while the block tested later is LAVA, and the fixed
        // 200-tick delay is 10 seconds at 20 ticks per second.
        if (e.getItemInHand().getType().equals(Material.LAVA_BUCKET)) {
            new BukkitRunnable() {
                public void run() {
                    if (e.getBlock().getType().equals(Material.LAVA)) {
                        e.getBlock().setType(Material.AIR);
                    }
                }
            }.runTaskLater(this, 200L);
        }
    }
	@EventHandler
    public void onPlaceWater(BlockPlaceEvent e) {
        // Works like the lava handler but tests for a water bucket and a WATER block, with the
        // same fixed 200-tick delay.
        if (e.getItemInHand().getType().equals(Material.WATER_BUCKET)) {
            new BukkitRunnable() {
                public void run() {
                    if (e.getBlock().getType().equals(Material.WATER)) {
                        e.getBlock().setType(Material.AIR);
                    }
                }
            }.runTaskLater(this, 200L);
        }
    }
	//------------------------------------------ COMANDOS ---------------------------------------------
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
	
		// Returning false makes Bukkit show the command's usage text to the console or other
		// non-player sender.
		if (!(sender instanceof Player)) return false;
		Player p = (Player) sender;
    	
		 // Matching on the registered command name, not the label typed, sends any alias to the
		 // same branch.
		 if(cmd.getName().equalsIgnoreCase("mineropolisetspawn")){
         	if(p.hasPermission("mineropolisffa.admin")){
         		p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("spawnset")));    		
         		// Block coordinates are floored, so a player standing at x = -3.2, y = 64.9 sets
         		// the spawn at x = -4, y = 64.
         		p.getWorld().setSpawnLocation(p.getLocation().getBlockX(),p.getLocation().getBlockY(), p.getLocation().getBlockZ());
         	   
         	}else{
         		p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("cant")));
         	}
        }else if(cmd.getName().equalsIgnoreCase("mineropolispawn")){
        	// Each command checks its own permission node: mineropolisffa.admin for setting the
        	// spawn, mineropolis.spawn for teleporting and ffabuhc.cc for clearing the chat.
        	if(p.hasPermission("mineropolis.spawn")){
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("tpspawn")));
           	   	p.teleport(p.getWorld().getSpawnLocation());
           	}else{
           		p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("cant")));
           	}
           	
           }   else if(cmd.getName().equalsIgnoreCase("mineropolisffa")){
        	   // The help text goes to any player, since this branch checks no permission.
        	   p.sendMessage("§6§m-----------§eMineropolisFFA §bV2.0-----------------");
        	   p.sendMessage("§6 - Plugin creado por: §eExampleDev");
        	  
        	   p.sendMessage("§6 - /Mineropolisetspawn");
        	   p.sendMessage("§6 - /Mineropolispawn");
        	   p.sendMessage("§6 - /MineropolisChat");
        	   p.sendMessage("§6§m---------------------------------------------------");
           }else if(cmd.getName().equalsIgnoreCase("mineropolischat")){
        	   if(p.hasPermission("ffabuhc.cc")){
        		   // Broadcasting 120 empty lines to every online player pushes earlier messages
        		   // out of view, and afterwards only the sender receives the "chat" confirmation.
        		   for (int i = 0; i < 120; i++) {
        			   Bukkit.broadcastMessage("");
        			   }
        		   p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("chat")));
        	   }else{
        		   p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("cant")));
        	   }
           }
   
	
	// Any player command that reaches this point returns true, including one whose permission
	// check failed, so Bukkit never shows usage text for it.
	return true;

	}
		


	
}
