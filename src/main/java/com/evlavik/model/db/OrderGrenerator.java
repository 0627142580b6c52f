/*
 * Issues order numbers made of today's yyyyMMdd date followed by a per-day counter, and saves the
 * last date and counter to order_log.txt on the classpath. createOrderNo does all its work while
 * holding one static lock. On first use, or after date has been cleared, it reloads the counter
 * from the file through readOrderFromFile. After every increment it writes "date,num" back through
 * writeToFile. Both file helpers find the file through orderLogFile.
 */
package com.evlavik.model.db;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * <p>
 * Description:
 * 订单号生成器
 * 线程安全
 * </p>
 *
 */
public class OrderGrenerator {

    private static final int INIT_NUM = 1000000 ;
    /**
     * Only used inside createOrderNo while the lock is held. SimpleDateFormat keeps internal state
     * and is not synchronized.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd") ;
    private static int num = INIT_NUM ;
    private static String date = null ;
    /**
     * Reentrant so the recursive call made on a day change can take the lock again from the same
     * thread.
     */
    private static ReentrantLock reentrantLock = new ReentrantLock() ;

    public static String createOrderNo(){
        String orderno = "" ;
        reentrantLock.lock();
        try {
            if(date==null){
                date = simpleDateFormat.format(new Date()) ;
                num = INIT_NUM ;
                String readOrder = readOrderFromFile() ;
                // A record is the date, a comma and the counter, for example 8 date digits plus
                // ",1000005", which is 16 characters. Content of 5 characters or fewer, including
                // an empty file, is ignored and counting starts from INIT_NUM.
                if(readOrder!=null&&readOrder.trim().length()>5){
                    String[] arr = readOrder.split(",") ;
                    String markdate = arr[0] ;
                    String marknum = arr[1].trim() ;
                    if(date.equals(markdate))
                        num = Integer.parseInt(marknum) ;
                }
            }
            String curdate = simpleDateFormat.format(new Date()) ;
            // If the day changed after the counter was loaded, date is cleared and the method
            // recurses, so the first branch resets the counter for the new day.
            if(date.equals(curdate)){
                num ++ ;
                orderno = curdate + num ;
                writeToFile(date+","+num);
                // Clearing date at 1000100 makes the next call reload from the file. The file then
                // holds the same day and 1000100, so the next number ends in 1000101.
                if(num==1000100)
                   date =null ;
            }else{
                date =null ;
                orderno = createOrderNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            reentrantLock.unlock();
        }
        return orderno;
    }

    /**
     * 写入到文件中
     * @param val 需要写入的值
     */
    public static void writeToFile(String val){
        // Resolves the file from the classpath root.
        String path = orderLogFile().getPath() ;
        File file = new File(path) ;

        RandomAccessFile raf = null ;
        try {
            // Mode "rw" writes from position 0 without truncating, so a new record overwrites the
            // old one byte for byte. Records of equal length replace it completely.
            raf = new RandomAccessFile(file,"rw") ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("订单编号文件不存在...") ;
        }
        // 获取文件通道
        FileChannel fileChannel = raf.getChannel();
        // 维护一个缓存区
        ByteBuffer buffer = ByteBuffer.allocate(val.getBytes().length);
        // 写数据入缓存区
        buffer.put(val.getBytes());
        // 重置缓存区指针
        buffer.flip();

        try {
            // FileChannel.write may write fewer bytes than remain, so it is repeated until the
            // buffer is drained.
            while (buffer.hasRemaining()) {
                // 将缓存区数据写入管道
                fileChannel.write(buffer);
            }
            buffer.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                fileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static File orderLogFile(){
        try {
            return new File(OrderGrenerator.class.getResource("/order_log.txt").toURI()) ;
        } catch (URISyntaxException e) {
            throw new RuntimeException(e) ;
        }
    }

    private static String readOrderFromFile(){
        StringBuilder sb = new StringBuilder() ;
        String path = orderLogFile().getPath() ;
        System.out.println(path);
        File file = new File(path) ;

        RandomAccessFile raf = null ;
        try {
            raf = new RandomAccessFile(file,"r") ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("订单编号文件不存在...") ;
        }
        // 获取文件通道
        FileChannel fileChannel = raf.getChannel();
        // 维护一个缓存区
        ByteBuffer buffer = ByteBuffer.allocate(56);
        try {
            // Reads 56-byte chunks until read returns -1, appending each byte as a char. The
            // content is therefore expected to be single-byte characters such as digits and
            // commas.
            for(int r = fileChannel.read(buffer);r!= -1;r=fileChannel.read(buffer)){
                buffer.flip();
                while (buffer.hasRemaining()){
                    sb.append((char)buffer.get());
                }
                buffer.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                fileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }




}
